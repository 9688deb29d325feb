"""Stand-in for the SDK's banner, update, log and notice servers, which can't be had here.

One HTTP server on 127.0.0.1 answers all four from data.json by the request's own values and
serves the banner images from images/. The app's URLs name fixed hosts, so the app reaches it as
an HTTP proxy (the JVM's http.proxyHost and http.proxyPort); request lines carry absolute URLs.
Usage: python3 stub_server.py [PORT]; 0 or none takes a free port. The first line printed is
"PORT <n>"; each log row that arrives is printed as "ALOG <json>".
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
ALOG_ROWS = []


def banners(form):
    items = DATA["banners"].get(form.get("cp_id"))
    return {"STAT_CODE": "1", "IMAGE_VIEW": items} if items else {"STAT_CODE": "0"}


def version_code(form):
    return DATA["versions"].get(form.get("cp_id"), {}).get(form.get("cp_os"), "0")


def notices(form):
    items = DATA["notices"].get(form.get("cp_id"), {}).get(form.get("locale"))
    return {"STAT_CODE": "1", "NOTICE_LIST": items} if items else {"STAT_CODE": "0"}


def alog(form):
    ALOG_ROWS.append(form)
    print("ALOG " + json.dumps(form, sort_keys=True, ensure_ascii=False), flush=True)
    return {"STAT_CODE": "1", "ROWS": len(ALOG_ROWS)}


API = {
    "/mobile/api/get_images_banner.php": banners,
    "/mobile/api/get_versioncode.php": version_code,
    "/mobile/api/get_notice.php": notices,
    "/mobile/api/set_alog.php": alog,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = urlsplit(self.path).path
        name = os.path.basename(path)
        file_path = os.path.join(HERE, "images", name)
        if path.startswith("/images/") and os.path.isfile(file_path):
            with open(file_path, "rb") as f:
                self.reply(200, f.read(), "image/jpeg")
        else:
            self.reply(404, b"not found", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        api = API.get(urlsplit(self.path).path)
        if api is None:
            self.reply(404, b"not found", "text/plain")
            return
        answer = api(form)
        text = answer if isinstance(answer, str) else json.dumps(answer, ensure_ascii=False)
        self.reply(200, text.encode("utf-8"), "text/plain; charset=utf-8")

    def reply(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        sys.stderr.write("stub_server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()
