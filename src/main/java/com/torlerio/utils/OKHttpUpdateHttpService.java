package com.torlerio.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * 版本更新的网络请求实现（项目未发起更新检查，无需实现请求方法）
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
}
