/*
 * Declares a player component that takes key events and view item events, switches between event
 * modes, and can be locked, resized or told not to consume keys. Listeners added to the list from
 * getEventCallbacks receive item focus, click and long-click calls.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.KeyEvent;
import android.view.View;

import com.norlelor.sdk.utils.ListenerList;
import com.norlelor.video.lib.share.sdk.player.common.IPlayerComponent;

public interface IEventInput extends IPlayerComponent {
    /** 事件输入模式 */
	public enum EventMode {
		MODE_NORMAL, MODE_LIVE, MODE_CAROUSEL, MODULE_INTERACT
	}

	/**
	 * The Rect variants pass the item's left and top coordinates along with the view and index.
	 */
	interface ViewEventListener {
		void onItemFocus(View view, int index);

		void onItemFocusRect(View view, int index, int left, int top);

		void onItemClick(View view, int index);

		void onItemClickRect(View view, int index, int left, int top);

		void onItemLongClick(View view, int index);
	}


    /**
     * 设置超控事件模式, 进入{@code mode}状态
     *
     * @param mode
     *            事件模式
     */
    void setMode(EventMode mode);

    /**
     * 注册事件传递对象
     *
     * @param eventHandler
     *            事件传递对象
     */
    void registerEventHandler(EventHandler eventHandler);

    /**
     * 设置是否消费按键
     */
    void setKeyConsumeEnabled(boolean enable);

    /**
     * KeyEvent事件回调
     */
    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 获取事件监听器列表
     */
    ListenerList<ViewEventListener> getEventCallbacks();

    /**
     * 设置超控位置
     */
    void setSize(int width, int height);

    /**
     * 屏蔽或打开超控层布局
     */
    void setInputLocked(boolean lock);

    void setState(int state);
}
