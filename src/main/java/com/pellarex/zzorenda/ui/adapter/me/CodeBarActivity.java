/*
 * Activity that shows the string passed as the "code" extra as a QR code in a single ImageView. It
 * derives a square window size from the screen density and sets that size on the window attributes
 * after the content view is set. If encoding fails, the stack trace is printed and the image stays
 * empty.
 */
package com.pellarex.zzorenda.ui.adapter.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.me.MyBaseActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.zxing.encoding.EncodingHandler;

public class CodeBarActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView img = (ImageView) View.inflate(this, R.layout.image_view, null);
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		int w = m.densityDpi;
		// The size starts from two thirds of densityDpi, treated as dp; for example, densityDpi
		// 480 gives 320 before conversion.
		int width = AndroidUtil.dip2px(this, w*2/3);
		Bundle extras = getIntent().getExtras();
		// getExtras returns null for an intent with no extras, so this activity must be started
		// with a "code" extra.
		String data = extras.getString("code");
		try {
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(data, AndroidUtil.px2dip(getApplicationContext(),800.0F));
			img.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		setContentView(img);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = width;
	}
}
