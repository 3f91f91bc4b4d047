/*
 * Keeps one of nine image buttons marked as the current pick and sends that pick to MainActivity.
 * Each click first makes all nine backgrounds opaque with szbj, then makes the clicked one
 * transparent and stores its digit in selectedStyle. paipai sends whatever selectedStyle holds at
 * that moment under the key "str".
 */
package com.example.zun.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * Nine-button picker. The selected button gets a transparent background, and its number "1" to "9"
 * is passed to the camera screen, MainActivity.
 */
public class tp extends Activity  implements View.OnClickListener {

    /**
     * Null until a button is clicked, so calling paipai first sends a null "str" extra; each click
     * overwrites it with the latest pick.
     */
    private String selectedStyle;
    private ImageButton btn;
    private ImageButton btn2;
    private ImageButton btn3;
    private ImageButton btn4;
    private ImageButton btn5;
    private ImageButton btn6;
    private ImageButton btn7;
    private ImageButton btn8;
    private ImageButton btn9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp);
        btn=(ImageButton)this.findViewById(R.id.imageButton);
        btn.setOnClickListener(this);
        btn2=(ImageButton)this.findViewById(R.id.imageButton2);
        btn2.setOnClickListener(this);
        btn3=(ImageButton)this.findViewById(R.id.imageButton3);
        btn3.setOnClickListener(this);
        btn4=(ImageButton)this.findViewById(R.id.imageButton4);
        btn4.setOnClickListener(this);
        btn5=(ImageButton)this.findViewById(R.id.imageButton5);
        btn5.setOnClickListener(this);
        btn6=(ImageButton)this.findViewById(R.id.imageButton6);
        btn6.setOnClickListener(this);
        btn7=(ImageButton)this.findViewById(R.id.imageButton7);
        btn7.setOnClickListener(this);
        btn8=(ImageButton)this.findViewById(R.id.imageButton8);
        btn8.setOnClickListener(this);
        btn9=(ImageButton)this.findViewById(R.id.imageButton9);
        btn9.setOnClickListener(this);
    }

    /**
     * Starts MainActivity without calling finish(), so this screen stays on the back stack with
     * its selection kept.
     */
    public void paipai(View v){
        Intent intent=new Intent(tp.this, MainActivity.class);
        intent.putExtra("str",selectedStyle );
        startActivity(intent);
    }

    //设置点击后背景颜色
    public void szbj(){
        btn.getBackground().setAlpha(255);//0~255透明度值
        btn2.getBackground().setAlpha(255);//0~255透明度值
        btn3.getBackground().setAlpha(255);//0~255透明度值
        btn4.getBackground().setAlpha(255);//0~255透明度值
        btn5.getBackground().setAlpha(255);//0~255透明度值
        btn6.getBackground().setAlpha(255);//0~255透明度值
        btn7.getBackground().setAlpha(255);//0~255透明度值
        btn8.getBackground().setAlpha(255);//0~255透明度值
        btn9.getBackground().setAlpha(255);//0~255透明度值

    }
    //点击导航条部分数据响应方法
    public void onClick(View v) {
        // This must run before the switch, or the button picked before would stay transparent next
        // to the new one.
        szbj();
        switch(v.getId())//获取被选中图片的ID
        {
            // Each case maps buttons one to nine to the digits "1" to "9"; an id outside these
            // cases still gets the reset from szbj but leaves selectedStyle unchanged.
            case R.id.imageButton:
                selectedStyle="1";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton2:
                selectedStyle="2";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton3:
                selectedStyle="3";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton4:
                selectedStyle="4";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton5:
                selectedStyle="5";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton6:
                selectedStyle="6";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton7:
                selectedStyle="7";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton8:
                selectedStyle="8";
                v.getBackground().setAlpha(0);
                break;
            case R.id.imageButton9:
                selectedStyle="9";
                v.getBackground().setAlpha(0);
                break;

        }
    }
}
