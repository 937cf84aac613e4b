package com.solbefen.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义 JPush message 接收 Service
 *
 */
public class PushService extends JCommonService {
}
