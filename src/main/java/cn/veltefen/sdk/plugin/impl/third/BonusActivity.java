/*
 * Full-screen red-packet screen that, when its open button is tapped, plays a frame animation on
 * the button and asks the server for the reward. Task id, reward type and level come from the
 * launching intent; reward type 0 completes the task through finishTask, and any other value
 * requests cash through rewardCash. A response with code 0 opens BonusAdsActivity with the
 * reward's cash and integral and closes this screen; other codes show the server message, and a
 * null response leaves the screen as it is. The animation is released when the activity is
 * destroyed.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.widget.FrameAnimation;

public class BonusActivity extends Activity {

    private ImageView imgGameLogo;
    private TextView txtGameName;
    private ImageView imgOpen;
    private FrameAnimation mFrameAnimation;
    /**
     * Frames played in array order by startAnim; the first entry is also the still image restored
     * when the animation pauses.
     */
    private int[] mImgResIds = new int[]{R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3, R.drawable.icon_open_red_packet5,
            R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet8, R.drawable.icon_open_red_packet9
            , R.drawable.icon_open_red_packet10, R.drawable.icon_open_red_packet11};
    private String taskId;
    /**
     * Defaults to 0 when the extra is absent, which selects the finishTask path.
     */
    private int rewardType;
    private String level;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_red_package_layout));
        // Sets the window to match the parent in both directions and centres it, whatever size the
        // theme would give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        taskId = getIntent().getStringExtra("taskId");
        rewardType = getIntent().getIntExtra("rewardType", 0);
        level = getIntent().getStringExtra("level");
        imgGameLogo = findViewById(ResUtils.id(this, R.id.img_game_logo));
        imgOpen = findViewById(ResUtils.id(this, R.id.img_open_red_package));
        txtGameName = findViewById(ResUtils.id(this, R.id.txt_game_name));
        // Name and logo come from VeltefenDoll; the layout's own text and image stay when the name
        // is empty or the logo id is 0.
        if (!TextUtils.isEmpty(VeltefenDoll.getInstance().getAppName())) {
            txtGameName.setText(VeltefenDoll.getInstance().getAppName());
        }
        if (VeltefenDoll.getInstance().getAppLogo() != 0) {
            imgGameLogo.setImageResource(ResUtils.id(this, VeltefenDoll.getInstance().getAppLogo()));
        }
        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts before the request so it runs while waiting; each tap
                // builds a fresh animation and sends a new request.
                startAnim(imgOpen);
                if (rewardType == 0) {
                    Veltefen.getInstance().finishTask(taskId, new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int errorCode, String msg, Object obj) {
                            // Only the response object is read and errorCode and msg are ignored,
                            // so a callback that delivers a null object changes nothing on screen.
                            BaseResponse baseResponse = (BaseResponse) obj;
                            if (baseResponse != null) {
                                if (baseResponse.getCode() == 0) {
                                    Intent intent = new Intent(BonusActivity.this, BonusAdsActivity.class);
                                    // Without a reward object the ads screen still opens, only
                                    // without the cash and integral extras.
                                    if (baseResponse.getReward() != null) {
                                        intent.putExtra("cash", baseResponse.getReward().getCash());
                                        intent.putExtra("integral", baseResponse.getReward().getIntegral());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BonusActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    // level is sent only on this path, together with the unchanged rewardType.
                    Veltefen.getInstance().rewardCash(rewardType, level, new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int errorCode, String msg, Object obj) {
                            final BaseResponse baseResponse = (BaseResponse) obj;
                            if (baseResponse != null) {
                                if (baseResponse.getCode() == 0) {
                                    Intent intent = new Intent(BonusActivity.this, BonusAdsActivity.class);
                                    if (baseResponse.getReward() != null) {
                                        intent.putExtra("cash", baseResponse.getReward().getCash());
                                        intent.putExtra("integral", baseResponse.getReward().getIntegral());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BonusActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    public void startAnim(ImageView view) {
        // Kept in the field so stopAnim can release it later; a new call releases the instance
        // the field held first.
        stopAnim();
        mFrameAnimation = new FrameAnimation(view, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationPause() {
                // On pause the button's background is set back to the first frame of the sequence.
                imgOpen.setBackgroundResource(ResUtils.id(BonusActivity.this, R.drawable.icon_open_red_packet1));
            }

            @Override
            public void onAnimationRepeat() {
            }
        });
    }

    public void stopAnim() {
        // The null check lets stopAnim be called more than once, and clearing the field stops a
        // second release of the same instance.
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnim();
    }
}
