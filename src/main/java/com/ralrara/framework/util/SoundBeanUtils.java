package com.ralrara.framework.util;

import com.blankj.utilcode.util.SPUtils;
import com.ralrara.framework.bean.VoiceBean;

import java.util.List;

/**
 * Picks the voice configuration whose type matches the saved "soundType" setting.
 */
public class SoundBeanUtils {

    /**
     * 获取语音配置项
     */
    public static VoiceBean findVoiceBean(List<VoiceBean> voiceList) {
        try {
            // With no saved value soundType is 2, so the first bean whose getType() equals "2"
            // wins. An empty or null list, no match, or any exception gives null.
            int soundType = SPUtils.getInstance().getInt("soundType", 2);
            if (voiceList != null && voiceList.size() > 0) {
                for (VoiceBean soundBean : voiceList) {
                    if (String.valueOf(soundType).equals(soundBean.getType())) {
                        return soundBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
