/*
 * Builds a full-screen ImageView in code and has Glide load the image_url of the chosen
 * MyPhotoItemBean. position defaults to 0; a missing list or an out-of-range position throws here.
 */
package com.welverex.sns.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.sns.bean.MyPhotoItemBean;

import java.util.List;

/**
 * Shows the photo at "position" of the "urls" list.
 */
public class PhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		setContentView(imageView);
		List<MyPhotoItemBean> urls = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls");
		Glide.with(this).load(urls.get(getIntent().getIntExtra("position", 0)).getImage_url()).into(imageView);
	}
}
