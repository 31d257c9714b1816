/*
 * Builds the settings panel in code, with no layout file: a dimmed full-screen column holding a
 * music checkbox and a close button. The checkbox starts from BackgroundMusicManager's current
 * playing state. Each toggle plays click sound 3 from SoundPlayUtil before it starts or pauses the
 * music. Close removes this fragment through the parent fragment manager.
 */
package com.prilatec.linkgame.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilatec.linkgame.Music.BackgroundMusicManager;
import com.prilatec.linkgame.Music.SoundPlayUtil;
import com.prilatec.linkgame.R;

/**
 * Settings panel over the main screen: background music on or off, and close.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BackgroundMusicManager music = BackgroundMusicManager.getInstance(requireContext());

        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // The ARGB value is black with alpha 0xCC, about 80% opaque, so the screen below shows
        // through dimly.
        panel.setBackgroundColor(0xCC000000);
        // A clickable panel takes the taps itself, so touches on the dim area don't reach the
        // views beneath.
        panel.setClickable(true);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CheckBox musicSwitch = new CheckBox(requireContext());
        musicSwitch.setText("背景音乐");
        musicSwitch.setTextColor(Color.WHITE);
        // The initial state is set before the listener is attached, so it doesn't trigger a sound
        // or restart the music.
        musicSwitch.setChecked(music.isBackgroundMusicPlaying());
        musicSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            SoundPlayUtil.getInstance(requireContext()).play(3);
            if (isChecked) {
                // Turning music on restarts bg_music from the start in a loop, because play
                // releases any paused player.
                music.playBackgroundMusic(R.raw.bg_music, true);
            } else {
                music.pauseBackgroundMusic();
            }
        });
        panel.addView(musicSwitch);

        Button close = new Button(requireContext());
        close.setText("关闭");
        close.setOnClickListener(view -> {
            SoundPlayUtil.getInstance(requireContext()).play(3);
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        panel.addView(close);
        return panel;
    }
}
