/*
 * Base class for trigger strategies: it keeps the dependency passed in and an optional listener,
 * and subclasses call notifyListener to pass a trigger on.
 */
package com.bytedance.sdk.dp.proguard.strategy;

import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.dp.proguard.listener.StrategyListener;

/**
 * 策略基类
 */
public abstract class BaseStrategy {

    public ITNCDepend depend;
    public StrategyListener listener;

    public BaseStrategy(ITNCDepend depend) {
        this.depend = depend;
    }

    public BaseStrategy setListener(StrategyListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing until setListener has been called.
     */
    public void notifyListener(boolean sync) {
        if (listener != null) {
            listener.onStrategyTrigger(sync);
        }
    }
}
