/*
 * Lets the user pick a body part by touching a figure, then opens ChooseBodyActivity with that
 * part and the gender. Two images are stacked: personImage shows the figure, and backgroundImage
 * holds a colour-coded map whose pixel under the finger identifies the region. onTouch samples
 * that pixel on press, waits for release and hands the colour to handleColor, which maps it to a
 * part label. One colour instead reveals a head panel, whose labels set bodyPart through onClick
 * and call handleColor(0). The turn and gender controls swap both images together, keeping
 * frontFacing and gender in step with the shown map.
 */
package com.zalveno.szgiyy_patient.triage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class IntelligentTriageActivity extends BaseTitleActivity implements
        View.OnTouchListener, View.OnClickListener {

    // 定义控件
    private ImageView backgroundImage;

    private ImageView personImage;

    private ImageView genderImage;

    private LinearLayout headLayout;

    private TextView headView;

    private TextView brainView;

    private TextView eyeView;

    private TextView throatView;

    private TextView noseView;

    private TextView earView;

    private TextView mouthView;

    private TextView faceView;

    /**
     * Screen position of the press, compared with later move events to tell a tap from a drag.
     */
    private float downRawX;

    private float downRawY;

    // 定义变量
    private int touchColor;

    // 正背面标识
    private boolean frontFacing = true;

    // 男女标识
    private int gender = 1;

    /**
     * Head sub-part chosen in the head panel; handleColor(0) sends it in place of a colour from
     * the map.
     */
    private String bodyPart = "";

    // 根据映射图上点击处的颜色确定身体部位
    private void handleColor(int actionColor) {
        // Hidden first, so any map tap other than the head colour closes an open head panel.
        headLayout.setVisibility(View.GONE);
        String part;
        // This colour opens the head panel rather than a list; the user then picks a sub-part
        // there.
        if (actionColor == -131070) {
            headLayout.setVisibility(View.VISIBLE);
            return;
        } else if (actionColor == -2303) {
            part = "上肢";
        } else if (actionColor == -11206909) {
            part = "下肢";
        } else if (actionColor == -65294) {
            part = "胸部";
        } else if (actionColor == -15466241) {
            part = "腹部";
        } else if (actionColor == -16646657) {
            part = "男性生殖";
        } else if (actionColor == -9149453) {
            part = "女性生殖";
        } else if (actionColor == -405753) {
            part = "颈部";
        } else if (actionColor == -14682225) {
            part = "全身";
        } else if (actionColor == -1182610) {
            part = "盆腔";
        } else if (actionColor == -3272864) {
            part = "背部";
        } else if (actionColor == -12230706) {
            part = "骨";
        } else if (actionColor == -6152212) {
            part = "腰部";
        } else if (actionColor == -1695460) {
            part = "臀部";
        } else if (actionColor == 0) {
            // Reached only from onClick, because onTouch skips a zero colour. The panel is shown
            // again here, and onResume hides it when the user returns.
            headLayout.setVisibility(View.VISIBLE);
            part = bodyPart;
        } else {
            // Colours outside this table open nothing.
            return;
        }
        // The part label goes as "key_1" and the gender as "key_2", which ChooseBodyActivity sends
        // as "part" and "sex".
        Intent intent = new Intent(this, ChooseBodyActivity.class);
        intent.putExtra("key_1", part);
        intent.putExtra("key_2", gender);
        startActivity(intent);

    }

    @Override
    protected void initTitle(TextView tv_title) {
        tv_title.setText(R.string.triage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_triage;
    }

    @Override
    public void initView() {

        TextView turnTextView = (TextView) findViewById(R.id.turn);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        backgroundImage = (ImageView) findViewById(R.id.background);
        personImage = (ImageView) findViewById(R.id.person);
        genderImage = (ImageView) findViewById(R.id.iv_gender);
        headView = (TextView) findViewById(R.id.tv_head);
        brainView = (TextView) findViewById(R.id.tv_brain);
        eyeView = (TextView) findViewById(R.id.tv_eye);
        throatView = (TextView) findViewById(R.id.tv_throat);
        noseView = (TextView) findViewById(R.id.tv_nose);
        earView = (TextView) findViewById(R.id.tv_ear);
        mouthView = (TextView) findViewById(R.id.tv_mouse);
        faceView = (TextView) findViewById(R.id.tv_face);
        // Starts on the front male map, matching the defaults frontFacing true and gender 1.
        backgroundImage.setImageResource(R.drawable.body_front_male_map);
        personImage.setImageResource(R.drawable.body_male_front);

        // 绑定监听
        backgroundImage.setOnTouchListener(this);
        genderImage.setOnClickListener(this);
        turnTextView.setOnClickListener(this);
        headView.setOnClickListener(this);
        brainView.setOnClickListener(this);
        eyeView.setOnClickListener(this);
        throatView.setOnClickListener(this);
        noseView.setOnClickListener(this);
        earView.setOnClickListener(this);
        mouthView.setOnClickListener(this);
        faceView.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    // 触控点击事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            // 手指接触屏幕
            case MotionEvent.ACTION_DOWN:

                // 获取图片上点击的位置
                float x = event.getX();
                float y = event.getY();
                // Raw coordinates are screen-based, so the drag check below measures finger travel
                // on screen.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // 获取图片对象
                Drawable drawable = backgroundImage.getDrawable();
                // View coordinates are scaled to bitmap pixels by the ratio of bitmap size to
                // personImage size. For example, x = 150 in a 300-wide view over a 600-wide bitmap
                // samples column 300.
                if (drawable != null) {
                    // 把图片转成 BitmapDrawable 对象
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    // 获取x坐标，转化图片实际的x坐标
                    float sx = (x * bd.getBitmap().getWidth())
                            / personImage.getWidth();
                    // 获取y坐标，转化图片实际的y坐标
                    float sy = (y * bd.getBitmap().getHeight())
                            / personImage.getHeight();
                    // 点击生成的(x,y)

                    touchColor = bd.getBitmap().getPixel((int) sx, (int) sy);
                    Log.e("---ACTION_DOWN", touchColor + "");
                    // Only a non-black pixel claims the gesture; black counts as outside the
                    // figure.
                    return touchColor != Color.BLACK;
                }
                return false;

                // 手指在两个方向上都移动超过15时取消点击
            case MotionEvent.ACTION_MOVE:
                float curRawX = event.getRawX();
                float curRawY = event.getRawY();
                // With dx = 20 and dy = 10 the tap survives, because one axis is under 15. With dx
                // = dy = 20, touchColor becomes 0 and the later release opens nothing.
                if (Math.abs(curRawY - downRawY) < 15
                        || Math.abs(curRawX - downRawX) < 15) {
                    return true;
                }
                touchColor = 0;
                break;

                // 手指离开屏幕时
            case MotionEvent.ACTION_UP:
                // Release falls through to the shared tail, which opens the part sampled at press.
                break;
            default:
                // Other actions return here without changing touchColor.
                return true;
        }
        // A cleared or zero colour opens nothing.
        if (touchColor != 0) {
            Log.e("---", touchColor + "");
            handleColor(touchColor);
        }
        // Reset so that a later release without a fresh press cannot reuse this colour.
        touchColor = 0;
        return true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Flips the side while keeping the gender; the back map image is shared by both
            // genders and only the figure differs.
            case R.id.turn:
                headLayout.setVisibility(View.GONE);
                if (frontFacing) {
                    backgroundImage.setImageResource(R.drawable.body_back_map);
                    if (gender == 1) {
                        personImage.setImageResource(R.drawable.body_male_back);
                    } else {
                        personImage.setImageResource(R.drawable.body_female_back);
                    }
                } else {
                    if (gender == 1) {
                        backgroundImage
                                .setImageResource(R.drawable.body_front_male_map);
                        personImage
                                .setImageResource(R.drawable.body_male_front);
                    } else {
                        backgroundImage
                                .setImageResource(R.drawable.body_front_female_map);
                        personImage
                                .setImageResource(R.drawable.body_female_front);
                    }
                }
                // Toggled after the swap, because the branches above test the old side.
                frontFacing = !frontFacing;
                // The early returns keep side and gender changes from reaching handleColor(0)
                // below.
                return;
            // Switches the gender while keeping the side.
            case R.id.iv_gender:
                headLayout.setVisibility(View.GONE);
                if (gender == 1) {
                    if (frontFacing) {
                        backgroundImage
                                .setImageResource(R.drawable.body_front_female_map);
                        personImage
                                .setImageResource(R.drawable.body_female_front);
                    } else {
                        backgroundImage.setImageResource(R.drawable.body_back_map);
                        personImage.setImageResource(R.drawable.body_female_back);
                    }
                    genderImage.setImageResource(R.drawable.triage_sex_woman);
                    // Code 0 pairs with the female drawables and is what ChooseBodyActivity
                    // receives as the gender.
                    gender = 0;
                } else {
                    if (frontFacing) {
                        backgroundImage
                                .setImageResource(R.drawable.body_front_male_map);
                        personImage
                                .setImageResource(R.drawable.body_male_front);
                    } else {
                        backgroundImage.setImageResource(R.drawable.body_back_map);
                        personImage.setImageResource(R.drawable.body_male_back);
                    }
                    genderImage.setImageResource(R.drawable.triage_sex_man);
                    gender = 1;
                }
                return;
            // Each head-panel label sets bodyPart and breaks to the handleColor(0) call below.
            case R.id.tv_head:
                bodyPart = "头部";
                break;
            case R.id.tv_brain:
                bodyPart = "颅脑";
                break;
            case R.id.tv_eye:
                bodyPart = "眼";
                break;
            case R.id.tv_throat:
                bodyPart = "咽喉";
                break;
            case R.id.tv_nose:
                bodyPart = "鼻";
                break;
            case R.id.tv_ear:
                bodyPart = "耳";
                break;
            case R.id.tv_mouse:
                bodyPart = "口";
                break;
            case R.id.tv_face:
                bodyPart = "面部";
                break;
            default:
                break;
        }
        handleColor(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a head panel left open by handleColor(0) when the user comes back from the
        // symptom list.
        headLayout.setVisibility(View.GONE);
    }
}
