/*
 * Runs a rewarded video ad: it fetches the image, video and URL for ad_id, then plays the video in
 * a popup with a seconds-remaining counter. A main-thread handler refreshes the counter once a
 * second while playback continues. Skipping pauses playback and asks for confirmation; confirming
 * reports dropOut, while cancelling resumes playback and the counter. When playback completes, the
 * skip control is swapped for a success control, and tapping it reports success. A touch on the
 * video opens the ad URL, and its position is remembered for later. A playback error reports
 * dropOut. The isFinish latch lets only the first outcome reach actionFail or actionSuccess, and
 * actionCom follows it.
 */
package com.prilatec.libs.ad.virtual;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilatec.libs.ad.IAds;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.utils.App;
import com.prilatec.linkgame.Activity.WebViewAdActivity;
import com.prilatec.linkgame.databinding.AdVirtualRewardBinding;

import java.util.Map;

public class AdReward {
    private Activity activity;

    private String ad_id;

    private boolean isFinish = false;

    private Action1<String> actionSuccess;
    /**
     * Receives the reason, such as noInit on request failure or dropOut on a confirmed skip or
     * playback error.
     */
    private Action1<IAds.ERewardState> actionFail;
    private Action1<String> actionCom;

    /**
     * Holds the counter runnable; it is null until the video is prepared, which is why each use is
     * null-checked.
     */
    private Runnable runnableVideoUITime;

    /**
     * A playback position in ms saved when the ad is touched; -1 means none. For example, a 30000
     * ms video touched at 12000 ms starts its counter at 30 - 12 = 18 if it is prepared again.
     */
    private int adClickCurrentPosition = -1;

    private PopupWindow popupWindow;

    public AdReward(Activity activity, String ad_id) {
        this.activity = activity;
        this.ad_id = ad_id;
    }

    public void show(Action1<String> actionSuccess, Action1<IAds.ERewardState> actionFail, Action1<String> actionCom) {

        this.actionSuccess = actionSuccess;
        this.actionFail = actionFail;
        this.actionCom = actionCom;

        isFinish = false;

        Map<String, Object> params = App.buildParams();

        params.put("ad_id", ad_id);

        App.posts("/api/ad_virtual/ad_data", params, response -> {

            if (response.isFail()) {
                onFinishFail(IAds.ERewardState.noInit, "未加载失败");
                close();
                return;
            }

            App.JsonValue data = response.obj("data");

            String img = data.value("img");
            String video = data.value("video");
            String ad_url = data.value("ad_url");

            AdVirtualRewardBinding binding = AdVirtualRewardBinding.inflate(activity.getLayoutInflater());

            popupWindow = App.popupWindowView(activity, binding.getRoot());

            // Pausing and removing the pending tick first freezes both the video and the counter
            // while the dialog is open.
            binding.linearLayoutJumpTime.setOnClickListener(v -> {
                VideoView videoView = binding.videoViewAd;
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (runnableVideoUITime != null) {
                        App.getHandler().removeCallbacks(runnableVideoUITime);
                    }
                }
                // The first action confirms the skip and reports dropOut before closing; the
                // second resumes playback and restarts the counter by running it at once.
                App.msg(activity, "确定关闭？再看一会获得奖励！", () -> {

                    onFinishFail(IAds.ERewardState.dropOut, "点击跳过");
                    close();

                }, () -> {
                    videoView.start();
                    if (runnableVideoUITime != null) {
                        runnableVideoUITime.run();
                    }
                });
            });

            // This control only becomes visible in the completion listener, so success requires
            // watching to the end and then tapping.
            binding.linearLayoutJumpSuccess.setOnClickListener(v -> {
                onFinishSuccess();
                close();
            });

            // 初始化VideoView
            VideoView videoView = binding.videoViewAd;
            // 设置视频URI
            Uri videoUri = Uri.parse(App.getHostUpload() + "/" + video);
            videoView.setVideoURI(videoUri);

            // Returning true marks the error as handled, so VideoView does not also call the
            // completion listener.
            videoView.setOnErrorListener((mediaPlayer, what, extra) -> {

                onFinishError("视频播放错误，请重试");
                close();
                return true;
            });

            // 请求焦点
            videoView.requestFocus();
            videoView.setOnPreparedListener(mediaPlayer -> {

                mediaPlayer.setVolume(1f, 1f);

                TextView textViewTime = binding.textViewTime;
                // getDuration is in ms and integer division truncates, so a 15500 ms video shows
                // 15.
                int timeRemaining = mediaPlayer.getDuration() / 1000;

                // The saved position is consumed once and reset, so only the next prepare is
                // shortened.
                if (this.adClickCurrentPosition >= 0) {
                    timeRemaining = timeRemaining - (this.adClickCurrentPosition / 1000);
                    this.adClickCurrentPosition = -1;
                }

                textViewTime.setText(timeRemaining + "");


                // The runnable reposts itself only while the video is playing, so any pause or the
                // end of playback stops it for good; callers must run() it again to restart.
                Runnable timeUpdater = new Runnable() {
                    @Override
                    public void run() {

                        if (videoView.isPlaying()) {
                            int currentPosition = videoView.getCurrentPosition();
                            int videoDuration = videoView.getDuration();
                            // 计算剩余时间（秒）
                            int timeRemaining = (videoDuration - currentPosition) / 1000;
                            // 更新TextView显示
                            textViewTime.setText(timeRemaining + "");

                            // 每秒更新一次
                            App.getHandler().postDelayed(this, 1000);
                        }

                    }
                };

                App.getHandler().postDelayed(timeUpdater, 1000);

                this.runnableVideoUITime = timeUpdater;

                // Completion does not report success by itself; it only exposes the success
                // control.
                mediaPlayer.setOnCompletionListener(player -> {
                    binding.linearLayoutJumpTime.setVisibility(View.GONE);
                    binding.linearLayoutJumpSuccess.setVisibility(View.VISIBLE);
                });

                videoView.start();
            });

            binding.getRoot().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!ad_url.isEmpty()) {
                        // Kept in a local for the App.to callback and in the field for the
                        // prepared listener.
                        int clickPosition = this.adClickCurrentPosition = videoView.getCurrentPosition();
                        if (runnableVideoUITime != null) {
                            App.getHandler().removeCallbacks(runnableVideoUITime);
                        }
                        // The callback seeks back to the touched position and restarts the
                        // counter.
                        App.to(activity, WebViewAdActivity.class, intent -> {
                            videoView.seekTo(clickPosition);
                            if (runnableVideoUITime != null) {
                                runnableVideoUITime.run();
                            }
                        }, "url", ad_url);
                    }
                }
                return true; // 消费事件
            });


        });

    }

    public void close() {

        App.popupWindowViewDismiss(popupWindow);

    }

    /**
     * The log line comes before the latch check, so duplicate calls are still logged.
     */
    public void onFinishSuccess() {

        App.v("视频播放 完成");

        if (isFinish) {
            return;
        }

        isFinish = true;

        if (actionSuccess != null) {
            actionSuccess.invoke("");
        }
        if (actionCom != null) {
            actionCom.invoke("");
        }
    }

    /**
     * message is not used; only eRewardState reaches actionFail.
     */
    public void onFinishFail(IAds.ERewardState eRewardState, String message) {

        App.v("视频播放 未完成");

        if (isFinish) {
            return;
        }
        isFinish = true;

        if (actionFail != null) {
            actionFail.invoke(eRewardState);
        }
        if (actionCom != null) {
            actionCom.invoke("");
        }
    }

    /**
     * Reported to actionFail as dropOut, the same state a confirmed skip produces.
     */
    public void onFinishError(String message) {

        App.v("视频播放 错误");

        if (isFinish) {
            return;
        }
        isFinish = true;

        if (actionFail != null) {
            actionFail.invoke(IAds.ERewardState.dropOut);
        }
        if (actionCom != null) {
            actionCom.invoke("");
        }
    }

}
