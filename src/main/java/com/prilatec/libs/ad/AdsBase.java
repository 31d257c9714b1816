/*
 * Holds the splash-ad callbacks and containers that subclasses fill in, and decides when the
 * splash may hand off to the main screen. The handoff waits on canJumpImmediately, which onPause
 * clears and onResume sets, so the jump only happens after the activity has come back to the
 * foreground. jumpMainActivity runs actionSplashFinish when one was stored.
 */
package com.prilatec.libs.ad;

import android.view.ViewGroup;

import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public abstract class AdsBase implements IAds {

    /**
     * 开屏广告跳主页
     */
    protected Action actionSplashFinish;

    /**
     * 开屏广告容器
     */
    protected ViewGroup splashLY;

    /**
     * 激励视频关闭
     */
    protected Action actionRewardClose;

    /**
     * 激励视频激励通知
     */
    protected Action actionRewardFinish;

    /**
     * 回调获取广告详情
     */
    @Setter @Getter
    private Action1<Map<String, Object>> actionRewardDetailSuccess;

    protected Boolean canJumpImmediately = false;

    /**
     * 在Activity 暂停时调用
     */
    public void onPause() {
        canJumpImmediately = false;
    }
    /**
     * 在Activity 获取焦点时调用
     */
    public void onResume() {
        // Two resumes with no pause between them jump. Resuming after onPause only re-arms the
        // flag and does not jump.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    /**
     * The first call while the flag is false only arms it. A second call, or a call after
     * onResume, runs jumpMainActivity.
     */
    public void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    public void jumpMainActivity() {
        if (actionSplashFinish != null) { actionSplashFinish.invoke(); }
    }

    public void setCanJumpImmediately(Boolean canJumpImmediately) {
        this.canJumpImmediately = canJumpImmediately;
    }
}
