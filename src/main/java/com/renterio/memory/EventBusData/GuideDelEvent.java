package com.renterio.memory.EventBusData;

/**
 * 删除某一个导览的数据，通知删除
 */
public class GuideDelEvent {
}
