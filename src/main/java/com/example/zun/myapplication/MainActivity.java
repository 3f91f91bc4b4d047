/*
 * Runs a camera screen with a style overlay. onCreate asks for camera and storage permission on
 * Android 6.0 and later, fills six galleries with five drawables each, and wires the gallery
 * items, six tab buttons and a seek bar to the overlay image view kobo. The camera is opened in
 * onResume and released in onPause or when the preview surface is destroyed, while the surface
 * callbacks start and restart the preview on whatever camera is open. capture sets JPEG output and
 * focus and shoots once focus succeeds; mPictureCallback then saves the bytes to a file and hands
 * its path to ResultAty before closing this screen.
 */
package com.example.zun.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity  implements SeekBar.OnSeekBarChangeListener,View.OnClickListener ,SurfaceHolder.Callback{
    /**
     * Java相机常量
     */
   private static final int CAMERA_JAVA_REQUEST_CODE = 1;
    /**
     * Null before onResume, after release_zy, or when opening fails, which is why capture and
     * surfaceChanged check it first.
     */
    private Camera mCamera;
    private SurfaceView mSurfaceView;
    /**
     * Holder of the preview surface, set once in onCreate; onResume uses it to attach a newly
     * opened camera.
     */
    private SurfaceHolder mHolder;
    /**
     * Each array backs one gallery (res1 for gallery1 and so on), and that gallery's item listener
     * indexes it by the clicked position.
     */
    private int [] res1={R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5};
    private int [] res2={R.drawable.b1,R.drawable.b2,R.drawable.b3,R.drawable.b4,R.drawable.b5};
    private int [] res3={R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5};
    private int [] res4={R.drawable.d1,R.drawable.d2,R.drawable.d3,R.drawable.d4,R.drawable.d5};
    private int [] res5={R.drawable.e1,R.drawable.e2,R.drawable.e3,R.drawable.e4,R.drawable.e5};
    private int [] res6={R.drawable.f1,R.drawable.f2,R.drawable.f3,R.drawable.f4,R.drawable.f5};
    private Gallery gallery1;
    private Gallery gallery2;
    private Gallery gallery3;
    private Gallery gallery4;
    private Gallery gallery5;
    private Gallery gallery6;
    private ImageAdapter adapter1;
    private ImageAdapter adapter2;
    private ImageAdapter adapter3;
    private ImageAdapter adapter4;
    private ImageAdapter adapter5;
    private ImageAdapter adapter6;
    private Button img1;
    private Button img2;
    private Button img3;
    private Button img4;
    private Button img5;
    private Button img6;
    private SeekBar seekBar=null;
    /**
     * Last value seen by onProgressChanged, read when the touch ends to choose where the thumb
     * snaps.
     */
    private int lastProgress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The request is asynchronous, so onCreate goes on without the answer; if the camera is
        // not yet granted, Camera.open fails in onResume and getCamera returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //请求获取相机权限
            //SD卡写入权限
            requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE} , CAMERA_JAVA_REQUEST_CODE);
        }
        ImageView styleimage=(ImageView)findViewById(R.id.kobo);
        // The overlay starts with the first drawable of the first row.
        styleimage.setImageResource(res1[0]);
        seekBar=(SeekBar)findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.preview);
        mHolder=mSurfaceView.getHolder();
        // Registering this activity routes surfaceCreated, surfaceChanged and surfaceDestroyed
        // below, which start, reconfigure and release the preview.
        mHolder.addCallback(this);
        gallery1 = (Gallery) findViewById(R.id.gallery1);
        gallery2 = (Gallery) findViewById(R.id.gallery2);
        gallery3 = (Gallery)findViewById(R.id.gallery3);
        gallery4 = (Gallery)findViewById(R.id.gallery4);
        gallery5 = (Gallery) findViewById(R.id.gallery5);
        gallery6 = (Gallery)findViewById(R.id.gallery6);
        adapter1 = new ImageAdapter(res1,this);
        gallery1.setAdapter(adapter1);
        gallery1.setSpacing(5); //图片之间的间距
        // Starts the gallery at its middle item: getCount()/2 with five items is 2, the third
        // drawable.
        gallery1.setSelection(gallery1.getCount()/2);
        gallery1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                // position indexes res1 directly, so the adapter must report no more items than
                // res1 holds.
                styleimage.setImageResource(res1[position]);
            }
        });
        // The next five blocks repeat the same wiring for rows two to six, each listener reading
        // its own array.
        adapter2 = new ImageAdapter(res2,this);
        gallery2.setAdapter(adapter2);
        gallery2.setSpacing(5); //图片之间的间距
        gallery2.setSelection(gallery2.getCount()/2);
        gallery2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                styleimage.setImageResource(res2[position]);
            }
        });
        adapter3 = new ImageAdapter(res3,this);
        gallery3.setAdapter(adapter3);
        gallery3.setSpacing(5); //图片之间的间距
        gallery3.setSelection(gallery3.getCount()/2);
        gallery3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                styleimage.setImageResource(res3[position]);
            }
        });
        adapter4 = new ImageAdapter(res4,this);
        gallery4.setAdapter(adapter4);
        gallery4.setSpacing(5); //图片之间的间距
        gallery4.setSelection(gallery4.getCount()/2);
        gallery4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                styleimage.setImageResource(res4[position]);
            }
        });
        adapter5 = new ImageAdapter(res5,this);
        gallery5.setAdapter(adapter5);
        gallery5.setSpacing(5); //图片之间的间距
        gallery5.setSelection(gallery5.getCount()/2);
        gallery5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                styleimage.setImageResource(res5[position]);
            }
        });
        adapter6 = new ImageAdapter(res6,this);
        gallery6.setAdapter(adapter6);
        gallery6.setSpacing(5); //图片之间的间距
        gallery6.setSelection(gallery6.getCount()/2);
        gallery6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView styleimage=(ImageView)findViewById(R.id.kobo);
                styleimage.setImageResource(res6[position]);
            }
        });

        img1=(Button)this.findViewById(R.id.imageView1);
        img1.setOnClickListener(this);
        img2=(Button)this.findViewById(R.id.imageView2);
        img2.setOnClickListener(this);
        img3=(Button)this.findViewById(R.id.imageView3);
        img3.setOnClickListener(this);
        img4=(Button)this.findViewById(R.id.imageView4);
        img4.setOnClickListener(this);
        img5=(Button)this.findViewById(R.id.imageView5);
        img5.setOnClickListener(this);
        img6=(Button)this.findViewById(R.id.imageView6);
        img6.setOnClickListener(this);
    }
    //点击导航条部分数据响应方法
    public void onClick(View v) {
        switch(v.getId())//获取被选中图片的ID
        {

            // Each case shows one gallery and sets the other five to GONE, so only the tapped
            // tab's row takes space; an id outside the cases changes nothing.
            case R.id.imageView1:
                gallery1.setVisibility(View.VISIBLE);
                gallery2.setVisibility(View.GONE);
                gallery3.setVisibility(View.GONE);
                gallery4.setVisibility(View.GONE);
                gallery5.setVisibility(View.GONE);
                gallery6.setVisibility(View.GONE);
                break;
            case R.id.imageView2:
                gallery2.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.GONE);
                gallery3.setVisibility(View.GONE);
                gallery4.setVisibility(View.GONE);
                gallery5.setVisibility(View.GONE);
                gallery6.setVisibility(View.GONE);

                break;
            case R.id.imageView3:
                gallery3.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.GONE);
                gallery2.setVisibility(View.GONE);
                gallery4.setVisibility(View.GONE);
                gallery5.setVisibility(View.GONE);
                gallery6.setVisibility(View.GONE);

                break;
            case R.id.imageView4:
                gallery4.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.GONE);
                gallery2.setVisibility(View.GONE);
                gallery3.setVisibility(View.GONE);
                gallery5.setVisibility(View.GONE);
                gallery6.setVisibility(View.GONE);

                break;
            case R.id.imageView5:
                gallery5.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.GONE);
                gallery2.setVisibility(View.GONE);
                gallery3.setVisibility(View.GONE);
                gallery4.setVisibility(View.GONE);
                gallery6.setVisibility(View.GONE);

                break;
            case R.id.imageView6:
                gallery6.setVisibility(View.VISIBLE);
                gallery6.setVisibility(View.VISIBLE);
                gallery1.setVisibility(View.GONE);
                gallery2.setVisibility(View.GONE);
                gallery3.setVisibility(View.GONE);
                gallery4.setVisibility(View.GONE);
                gallery5.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * 图片拍摄功能
     */
    public void capture(View view){
        // Needs mCamera open, which holds only between onResume and onPause. Without it, nothing happens.
        if(mCamera==null){
            return;
        }
        // Edits go into this copy of the parameters and take effect only when setParameters writes
        // them back.
        Camera.Parameters parameters=mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> supportedPreviewSizes=parameters.getSupportedPreviewSizes();
        // The first entries of the supported preview and picture size lists are used as they are;
        // their order is set by the device, and an empty list would throw here.
        Camera.Size previewSize=supportedPreviewSizes.get(0);
        parameters.setPreviewSize(previewSize.width,previewSize.height);
        List<Camera.Size> supportedPictureSizes=parameters.getSupportedPictureSizes();
        Camera.Size size=supportedPictureSizes.get(0);
        parameters.setPictureSize(size.width,size.height);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mCamera.setParameters(parameters);
        // The shutter fires only from the focus callback when success is true; a failed focus
        // takes no picture and capture must be called again.
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if(success){
                    // Shutter and raw callbacks are null; mPictureCallback sits in the JPEG slot,
                    // so it receives compressed JPEG bytes.
                    mCamera.takePicture(null,null,mPictureCallback);
                }

            }
        });

    }
    private Camera.PictureCallback mPictureCallback=new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            // The file name is the current time in milliseconds, so two pictures in the same
            // millisecond write the same file; the folder is fixed and needs the storage
            // permission asked for in onCreate.
            File tempFile=new File("/sdcard/DCIM/Camera/"+new Date().getTime()+".jpg");
            try {
                // The inner try-with-resources closes the stream before the intent is built, so
                // the file is complete when ResultAty receives its path.
                try (FileOutputStream fos=new FileOutputStream(tempFile)) {
                    fos.write(bytes);
                }
                // ResultAty gets the absolute path under "picPath", and finish() then closes this
                // screen, whose onPause releases the camera.
                Intent intent=new Intent(MainActivity.this,ResultAty.class);
                intent.putExtra("picPath",tempFile.getAbsolutePath());
                startActivity(intent);
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Camera.open() opens the first back-facing camera; a failure such as a missing permission or
     * a camera in use elsewhere is caught, so callers get null instead of an exception.
     */
    private Camera getCamera(){
        Camera camera=null;
        try {
            camera=Camera.open();
        }catch (Exception e){
            e.printStackTrace();
        }
        return camera;
    }
    /**
     * Attaches the surface, turns the preview 90 degrees and starts it. A null camera throws
     * inside the try and is only printed, so surfaceCreated can call this before any camera is
     * open.
     */
    private void setStartPreview(Camera camera,SurfaceHolder holder){
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when no camera is held, so resuming twice never opens a second one.
        if(mCamera==null){
            mCamera=getCamera();
            // mHolder is set in onCreate, so the preview is started right away; surfaceCreated
            // starts it again once the surface exists.
            if(mHolder!=null){
                setStartPreview(mCamera,mHolder);
            }
        }
    }

    /**
     * Clears the preview callback, stops and frees the camera, then nulls the field so onResume
     * reopens it and the null checks in capture and surfaceChanged skip. Both onPause and
     * surfaceDestroyed call this, and the null check makes the second call do nothing.
     */
    private void release_zy(){
        if(mCamera!=null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        release_zy();

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Runs once the surface exists; if mCamera is null the call fails inside setStartPreview's
        // try.
        setStartPreview(mCamera,mHolder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Parameters are changed with preview stopped, then preview restarts with continuous
        // picture focus. Without a camera (not granted or busy) there is nothing to restart.
        if(mCamera==null){
            return;
        }
        mCamera.stopPreview();
        Camera.Parameters parameters=mCamera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        mCamera.setParameters(parameters);
        setStartPreview(mCamera,mHolder);
        // Cancels any autoFocus still running, such as one started by capture, once the restarted
        // preview is up.
        mCamera.cancelAutoFocus();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing here too means the camera is not left tied to a surface that no longer exists.
        release_zy();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Below 25 the overlay is hidden and at 75 or more it is shown; from 25 to 74 it stays as
        // it was, so dragging from 10 to 50 leaves it hidden.
        ImageView showimg=(ImageView)findViewById(R.id.kobo);
        lastProgress=progress;
        if(progress<25){
            showimg.setVisibility(View.GONE);
        }
        else if(progress>=75){
            showimg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps the released thumb to one of three stops: below 25 goes to 0, 25 to 74 goes to 50,
        // and 75 up goes to 100, so releasing at 60 gives 50. setProgress calls onProgressChanged
        // again, so 0 hides the overlay and 100 shows it.
        if(lastProgress<25){
            seekBar.setProgress(0);
        }
        else if (lastProgress<75){
            seekBar.setProgress(50);
        }
        else
            seekBar.setProgress(100);

    }
}
