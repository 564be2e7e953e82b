/*
 * Records a fixed 7-second video from the camera preview and hands its file path back to the
 * calling screen. initData creates CameraUtils on the SurfaceView and picks a DST_MEDIA folder and
 * a timestamp file name. The start button begins recording and starts a CountDownTimer whose
 * finish stops recording, returns the path and closes the screen. The camera is stopped in onStop
 * and released in onDestroy, where the timer is also cancelled.
 */
package com.draledor.specialcard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.draledor.specialcard.widget.CameraUtils;
import com.draledor.xike.newcore.utils.FileUtils;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

import java.io.File;

/**
 * 特种卡业务录像
 */
public class SpecialCardVideoRecordingActivity extends BusCardBaseActivity {

    private SurfaceView surfaceView;
    private Button startBtn;
    private RelativeLayout tipsLayout;

    private CameraUtils cameraUtils;
    /**
     * Flipped on each tap of the start button. Recording starts only while it is false.
     */
    private boolean playFlag;
    private CountDownTimer countDownTimer;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Camera work is stopped whenever the screen stops being visible, not only when it is
        // destroyed.
        cameraUtils.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer exists only once recording has begun, hence the null check. Cancelling it
        // stops onFinish from running after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cameraUtils.destroy();
    }

    @Override
    protected void initTheNFC() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_card_video_recording;
    }

    @Override
    public void initView() {
        // type defaults to 1, which shows the application title. Any other value shows the
        // inspection title.
        int type = getIntent().getIntExtra("type", 1);
        mTopText.setText(type == 1 ? "老年卡申请" : "老年卡年检");
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);

        tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips);
        startBtn = (Button) findViewById(R.id.btn_start);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
    }

    private String path;
    private String name;

    @Override
    public void initData() {

        cameraUtils = new CameraUtils();
        cameraUtils.create(surfaceView, this);

        // Recordings go into a DST_MEDIA subfolder of the app's available files directory.
        path = FileUtils.getAvailableFilesDir(this).getAbsolutePath() + File.separator + "DST_MEDIA";
        // A millisecond timestamp fixed when the screen opens, so every recording made during one
        // visit uses the same name.
        name = System.currentTimeMillis() + "";
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialCardVideoRecordingActivity.this.finish();
            }
        });

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playFlag) {
                    tipsLayout.setVisibility(View.GONE);
                    // The button stays disabled for the whole countdown, so recording cannot be
                    // stopped early from it even though its label says stop.
                    startBtn.setEnabled(false);
                    startBtn.setText("停止录制（7S）");
                    // 7000 ms in total with a 1000 ms tick. The label shows whole seconds left by
                    // integer division: 5400 ms left gives 5400 / 1000 = 5, shown as "停止录制（5S）".
                    countDownTimer = new CountDownTimer(7000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            startBtn.setText("停止录制（" + millisUntilFinished / 1000 + "S）");
                        }

                        @Override
                        public void onFinish() {
                            // Recording is stopped before the path is read, because the path is
                            // taken from cameraUtils after stopping.
                            cameraUtils.stopRecord();

                            Intent data = new Intent();
                            Bundle bundle = new Bundle();
                            // The caller gets the file under "path" with type 2. The path comes
                            // from cameraUtils after stopping, not from path and name directly; a
                            // recording that failed to start has none and returns no result.
                            bundle.putString("path", cameraUtils.getRealPath());
                            bundle.putInt("type", 2);
                            data.putExtras(bundle);
                            if (cameraUtils.getRealPath() != null) {
                                setResult(RESULT_OK, data);
                            }
                            finish();
                        }
                    };

                    // Recording starts just before the timer, so the 7 seconds are counted from
                    // the start call.
                    cameraUtils.startRecord(path, name);
                    countDownTimer.start();
                }

                playFlag = !playFlag;
            }
        });
    }
}
