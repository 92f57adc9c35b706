package com.bridetra.platform.single.item;

/**
 * 数据回复中的cross配置，存在即表示可用
 */
public class CrossData {
}
