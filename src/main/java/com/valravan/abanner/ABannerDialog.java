/*
 * Shows a full-screen dialog with a transparent window that displays a series of banner images
 * from the server, or one banner supplied by the caller. requestABannerList posts app keys from
 * the manifest and the locale. When STAT_CODE is "1" it stores the IMAGE_VIEW array, shows the
 * dialog and lets checkABanner pick the first entry it can display. Each close advances through
 * checkABanner, which skips entries that are not jpg or that the user hid for today, and dismisses
 * the dialog when none remain. Hidden-for-today state lives in SharedPreferences, keyed by each
 * entry's UNIQUE_NO with the date as the value.
 */
package com.valravan.abanner;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valravan.util.AKey;
import com.valravan.util.ALocale;
import com.valravan.util.ATrace;
import com.valravan.util.AValue;
import com.loopj.android.image.SmartImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABannerDialog extends Dialog{

	private CheckBox chkToday;
	/**
	 * Static, so the checkbox state is shared by every dialog instance; the close handler resets
	 * it after saving.
	 */
	private static Boolean isChkToday = false;
	/**
	 * Created lazily on first request and reused by later dialogs.
	 */
	private static RequestQueue queue = null;
	
	//VARIABLES
	private Context mContext;
	/**
	 * Stays null until a successful response arrives; checkABanner and the close handler index
	 * into it.
	 */
	private JSONArray arrBannerList=null;
	private Intent intent;

	/**
	 * Index of the entry on screen. The target button listeners read it when clicked, not when
	 * they were registered.
	 */
	private int nowABannerCount = 0;
	private int totalABannerCount =0; 

	/**
	 * The preferences file name includes cp_id, so each cp_id keeps its own hidden-for-today
	 * records.
	 */
	SharedPreferences prefs;
	
	private ImageButton ibtnTarget;
	private ImageButton ibtnTarget2;
	private ImageButton ibtnTarget3;
	private Button btnCloseABanner;
	private SmartImageView ivABanner;

	public ABannerDialog(Context _context) {
		
		super(_context);
		mContext = _context;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must run before setContentView, or the window feature request fails.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // The layout is picked once, by orientation at creation. Layouts and view ids are looked
        // up by name in the host package, so they must exist there under these exact names.
        if(mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
        	super.setContentView(mContext.getResources().getIdentifier("abanner", "layout", mContext.getPackageName()));
        }else{
        	super.setContentView(mContext.getResources().getIdentifier("abanner_landscape", "layout", mContext.getPackageName()));
        }
        
        // No dimming, full-screen size and a transparent background leave only the banner layout
        // visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ibtnTarget = (ImageButton) super.findViewById(mContext.getResources().getIdentifier("ibtnTarget", "id", mContext.getPackageName()));
		ibtnTarget2 = (ImageButton) super.findViewById(mContext.getResources().getIdentifier("ibtnTarget2", "id", mContext.getPackageName()));
		ibtnTarget3 = (ImageButton) super.findViewById(mContext.getResources().getIdentifier("ibtnTarget3", "id", mContext.getPackageName()));
		ivABanner = (SmartImageView) super.findViewById(mContext.getResources().getIdentifier("ivABanner", "id", mContext.getPackageName()));

		prefs = mContext.getSharedPreferences("today_"+AKey.getApiKeyFromManifest(mContext, "com.valravan.cp_id"), Context.MODE_PRIVATE);
		chkToday = (CheckBox) findViewById(mContext.getResources().getIdentifier("chkToday", "id", mContext.getPackageName()));
		chkToday.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Filters on the checkbox id, so only chkToday updates the shared flag.
				if(buttonView.getId()==mContext.getResources().getIdentifier("chkToday", "id", mContext.getPackageName())){
					isChkToday = isChecked;
				}
			}

		});
		
		btnCloseABanner = (Button) super.findViewById(mContext.getResources().getIdentifier("btnCloseABanner", "id", mContext.getPackageName()));
		btnCloseABanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// When the box is ticked, stores today's yyyyMMdd string under "chkedday_" plus
				// the current entry's UNIQUE_NO. checkABanner later skips that entry while the
				// stored value equals getToday().
				if(isChkToday == true){
					
					// Remember that this banner should not be shown again today
					SharedPreferences.Editor editor =  prefs.edit();
					editor.putString("chkedday_"+arrBannerList.optJSONObject(nowABannerCount).optString("UNIQUE_NO"), getToday());
	
					// commit writes synchronously, so the record exists before checkABanner reads
					// it on the next line.
					editor.commit();
					
					isChkToday = false;
				}
				// Clears the box so the next banner starts unticked.
				chkToday.setChecked(false);				
				checkABanner("next");
		}});
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag in AValue stays true only while the dialog is on screen.
		AValue.setFlagABanner(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AValue.setFlagABanner(false);
	}

	public void requestABannerList() {
		
		// Uses the application context, so the shared queue does not hold this dialog's context.
		if (queue == null) queue = Volley.newRequestQueue(mContext.getApplicationContext());
		// Volley sends the map from getParams as the POST form body.
		StringRequest ABannerRequest = new StringRequest(Request.Method.POST, "https://banner-host.example/mobile/api/get_images_banner.php?version=2", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				ATrace.trace("get_images_banner :"+response);

				try {
					JSONObject jObject = new JSONObject(response);
					String jsonResult = jObject.getString("STAT_CODE");
					// Any other status code is ignored and the dialog is never shown.
					if(jsonResult.equals("1")){

						arrBannerList = jObject.getJSONArray("IMAGE_VIEW");
						nowABannerCount = 0;
						totalABannerCount = arrBannerList.length();

						// show() comes first because onCreate runs during the first show. That is
						// where the views and prefs that checkABanner uses are created.
						show();
						checkABanner("now");

					}
				} catch (JSONException e) {
					// A malformed response is only logged; nothing is displayed.
					ATrace.trace(""+e);
				}
				
		}}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures are logged only.
				ATrace.trace(""+error);
			}

		}) {

			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();
				
				params.put("cp_id", AKey.getApiKeyFromManifest(mContext, "com.valravan.cp_id"));
				params.put("cp_key", AKey.getApiKeyFromManifest(mContext, "com.valravan.cp_key"));
				params.put("cp_os", AKey.getApiKeyFromManifest(mContext, "com.valravan.cp_os"));
				params.put("locale", ALocale.getCurrentDefaultLocaleStr(mContext));
				
				return params;
			}
		};
		queue.add(ABannerRequest);
	}

	/**
	 * "next" first moves past the current entry, while "now" examines it in place. Each loop pass
	 * can advance the index twice, once for a non-jpg URL and once for hidden-today. Example with
	 * entries [png, hidden jpg, jpg] and "now": the first pass moves 0→1→2, later passes leave 2,
	 * and entry 2 is shown. Past the end optJSONObject returns null, so the index stops moving.
	 */
	private void checkABanner(String _kind){
		
		if(_kind=="next"){
			nowABannerCount++;
		}
		
		// Skip banners that are not jpg images or were hidden for today
		for(int i=nowABannerCount;i<totalABannerCount;i++){
			
			if(arrBannerList.optJSONObject(nowABannerCount) != null){
				if(!arrBannerList.optJSONObject(nowABannerCount).optString("IMAGE_URL").matches(".*jpg.*")){
					nowABannerCount++;
				}
			}
			if(arrBannerList.optJSONObject(nowABannerCount) != null){
				
				if (prefs.getString("chkedday_" + arrBannerList.optJSONObject(nowABannerCount).optString("UNIQUE_NO"), "").equals(getToday())) {
					nowABannerCount++;
					
				}
			}

		}
			
		// If every remaining entry was skipped, the index has reached the total and the dialog
		// closes.
		if(nowABannerCount < totalABannerCount){
			showABanner(nowABannerCount);
		}else{
			this.dismiss();
		}
	}
	
	/**
	 * Makes the hide-today checkbox visible, records the index, loads the image URL and
	 * re-registers the three target buttons for this entry.
	 */
	public void showABanner(int _order){

		chkToday.setVisibility(View.VISIBLE);
		nowABannerCount = _order;
		
		if(arrBannerList.optJSONObject(nowABannerCount).optString("IMAGE_URL").matches(".*jpg.*")){
			
			ivABanner.setImageUrl(arrBannerList.optJSONObject(nowABannerCount).optString("IMAGE_URL"));
			ibtnTarget.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// An empty TARGET leaves the button inert. The user ID is appended after "&",
					// so the stored URL must already carry a query string.
					if(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET") !=null && !arrBannerList.optJSONObject(nowABannerCount).optString("TARGET").equals("")){
						
						intent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET") + "&kakao_id=" + AValue.getUniqueUserID()));
						mContext.startActivity(intent);
						
					}
				}
			});

			ibtnTarget2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Same as the first button, using TARGET2.
					if(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET2") !=null && !arrBannerList.optJSONObject(nowABannerCount).optString("TARGET2").equals("")){
						
						intent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET2") + "&kakao_id=" + AValue.getUniqueUserID()));
						mContext.startActivity(intent);
						
					}
				}
			});

			ibtnTarget3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Same as the first button, using TARGET3.
					if(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET3") !=null && !arrBannerList.optJSONObject(nowABannerCount).optString("TARGET3").equals("")){
						
						intent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(arrBannerList.optJSONObject(nowABannerCount).optString("TARGET3") + "&kakao_id=" + AValue.getUniqueUserID()));
						mContext.startActivity(intent);
						
					}
				}
			});

		}
	}
	
	/**
	 * Shows one banner given by the caller instead of the server list.
	 */
	public void showABanner(final Context _context, String _bannerImageURL, final String _targetURL, final String _target2URL, final String _target3URL){
		
		// Called first so onCreate has built the views that the following lines use.
		super.show();
		
		// Hidden because a caller-supplied banner has no UNIQUE_NO under which to remember the
		// choice.
		chkToday.setVisibility(View.INVISIBLE);
		
		ivABanner.setImageUrl(_bannerImageURL);

		ibtnTarget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A null or empty target leaves the button doing nothing. The intent starts from
				// the context passed in, not from mContext.
				if(_targetURL !=null && !_targetURL.equals("")){
					
					intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(_targetURL + "&kakao_id=" + AValue.getUniqueUserID()));
					_context.startActivity(intent);
					
				}
			}
		});

		ibtnTarget2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(_target2URL !=null && !_target2URL.equals("")){
					
					intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(_target2URL + "&kakao_id=" + AValue.getUniqueUserID()));
					_context.startActivity(intent);
					
				}
			}
		});

		ibtnTarget3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(_target3URL !=null && !_target3URL.equals("")){
					
					intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(_target3URL + "&kakao_id=" + AValue.getUniqueUserID()));
					_context.startActivity(intent);
					
				}
			}
		});


	}
	
	/**
	 * Returns the device's current date as an eight-digit yyyyMMdd string. Stored values from
	 * earlier days no longer match, so a hidden banner comes back the next day.
	 */
	private String getToday() {
		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMdd", Locale.KOREA );
		Date currentTime = new Date ();
		String dTime = formatter.format ( currentTime );
		return dTime;
	}	
}
