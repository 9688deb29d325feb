"""Stand-in for the SDK's banner, update, log and notice servers, which can't be had here.

One HTTP server on 127.0.0.1 answers all four from data.json by the request's own values and
serves the banner images from images/. The app's URLs name fixed hosts, so the app reaches it as
a proxy (the JVM's http.proxyHost/http.proxyPort, and https.proxyHost/https.proxyPort). The API
answers over HTTPS only, as the SDK's servers do: a CONNECT tunnel is answered with TLS under a
throwaway self-signed certificate for HOSTS, made with openssl at start; a cleartext API call
gets 403. Usage: python3 stub_server.py [PORT]; 0 or none takes a free port. The first lines
printed are "PORT <n>" and "CERT <the certificate, DER in base64>"; each log row that arrives is
printed as "ALOG <json>".
"""
import base64
import json
import os
import shutil
import ssl
import subprocess
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
HOSTS = ["banner-host.example", "api.update-service.example", "notice-host.example", "log-host.example"]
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


def tls_context():
    folder = tempfile.mkdtemp(prefix="stub_server")
    cert, key = os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=stub_server",
                    "-addext", "subjectAltName=" + ",".join("DNS:" + host for host in HOSTS), "-keyout", key, "-out", cert],
                   check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    with open(cert, encoding="ascii") as f:
        der = ssl.PEM_cert_to_DER_cert(f.read())
    shutil.rmtree(folder)
    return context, base64.b64encode(der).decode("ascii")


class Handler(BaseHTTPRequestHandler):
    tls = False

    def do_CONNECT(self):
        self.send_response(200, "Connection established")
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile = self.connection.makefile("rb")
        self.wfile = self.connection.makefile("wb")
        self.tls = True
        self.close_connection = False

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
        if not self.tls:
            self.reply(403, b"HTTPS only", "text/plain")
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

    def finish(self):
        super().finish()
        if self.tls:
            self.connection.close()

    def log_message(self, fmt, *args):
        sys.stderr.write("stub_server: " + (fmt % args) + "\n")


if __name__ == "__main__":
    TLS, CERT = tls_context()
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    print("CERT " + CERT, flush=True)
    server.serve_forever()
