package com.example.zun.myapplication;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Result screen: shows the picture whose file path comes in the extra "picPath".
 */
public class ResultAty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);
        String path=getIntent().getStringExtra("picPath");
        ImageView imageView=(ImageView)findViewById(R.id.pic);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
