/*
 * Lets the user pick one of three voices with three radio buttons and stores the choice as an int
 * under "soundType" in SPUtils. onCreate binds the views and makes the back button finish the
 * screen. It then calls initRadioButtons, which loads the saved type, shows it, and only after
 * that attaches the check listeners. A new selection saves the type, relabels the buttons and
 * posts a "change_sound" EventBus message.
 */
package com.ralrara.framework.new2023.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.blankj.utilcode.util.SPUtils;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语音设置
 */
public class SoundSettingActivity extends BaseFragmentActivity {

    /**
     * The values 1, 2 and 3 are both the ones stored under SOUND_TYPE_KEY and the ones
     * updateSoundSelection switches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundType{
        int MALE = 1;
        int FEMALE = 2;
        int CANTONESE = 3;
    }

    /**
     * SPUtils key that holds the chosen SoundType int.
     */
    public static final String SOUND_TYPE_KEY = "soundType";

    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    @BindView(R.id.male_voice)
    RadioButton mMaleRadioButton;
    @BindView(R.id.female_voice)
    RadioButton mFemaleRadioButton;
    @BindView(R.id.cantonese_voice)
    RadioButton mCantoneseRadioButton;

    /**
     * Assigned only from preferences in initRadioButtons; later selections change the stored value
     * but not this field.
     */
    int currentSoundType;

    public static void start(Context context) {
        Intent intent = new Intent(context, SoundSettingActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);
        ButterKnife.bind(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundSettingActivity.this.finish();
            }
        });


        initRadioButtons();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Saves the type first, then checks its button and labels it "使用中", while the other two are
     * unchecked and labelled "使用". A value outside 1–3 is still saved but leaves the buttons
     * unchanged.
     */
    public void updateSoundSelection(int soundType){
        SPUtils.getInstance().put(SOUND_TYPE_KEY, soundType);
        switch (soundType){
            case SoundType.MALE:
                mMaleRadioButton.setText("使用中");
                mMaleRadioButton.setChecked(true);
                mFemaleRadioButton.setText("使用");
                mFemaleRadioButton.setChecked(false);
                mCantoneseRadioButton.setText("使用");
                mCantoneseRadioButton.setChecked(false);
                break;

            case SoundType.FEMALE:
                mFemaleRadioButton.setText("使用中");
                mFemaleRadioButton.setChecked(true);
                mMaleRadioButton.setText("使用");
                mMaleRadioButton.setChecked(false);
                mCantoneseRadioButton.setText("使用");
                mCantoneseRadioButton.setChecked(false);
                break;

            case SoundType.CANTONESE:
                mCantoneseRadioButton.setText("使用中");
                mCantoneseRadioButton.setChecked(true);
                mFemaleRadioButton.setText("使用");
                mFemaleRadioButton.setChecked(false);
                mMaleRadioButton.setText("使用");
                mMaleRadioButton.setChecked(false);
                break;
        }
    }

    public void initRadioButtons(){
        //获取已保存的声音类型
        currentSoundType = SPUtils.getInstance().getInt(SOUND_TYPE_KEY, SoundType.FEMALE);
        // Runs before the listeners are attached, so restoring the saved choice posts no
        // "change_sound" event.
        updateSoundSelection(currentSoundType);

        mMaleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked case acts. updateSoundSelection unchecks the other two buttons,
                // which fires their listeners with false, and those calls return without saving or
                // posting again.
                if(isChecked){
                    updateSoundSelection(SoundType.MALE);
                    // Posted after the new type is saved, so a receiver that reads SOUND_TYPE_KEY
                    // sees the new choice.
                    EventBus.getDefault().post(new EventMessage("", "change_sound"));
                }
            }
        });

        mFemaleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    updateSoundSelection(SoundType.FEMALE);
                    EventBus.getDefault().post(new EventMessage("", "change_sound"));
                }
            }
        });

        mCantoneseRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    updateSoundSelection(SoundType.CANTONESE);
                    EventBus.getDefault().post(new EventMessage("", "change_sound"));
                }
            }
        });
    }
}
