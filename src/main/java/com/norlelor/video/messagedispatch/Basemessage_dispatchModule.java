/*
 * Serves the message dispatch module's requests that arrive as ModuleBeans. It checks that a bean
 * is addressed to this module, reads the bean's arguments by key, and calls the matching
 * IMessageDispatchApi method, which a subclass implements. Whatever happens, the bean is released
 * before sendDataToModule returns.
 */
package com.norlelor.video.messagedispatch;

import com.norlelor.video.module.api.message.IMessageDispatchApi;
import com.norlelor.video.module.icommunication.BaseCommunication;
import com.norlelor.video.module.icommunication.Callback;
import com.norlelor.video.module.icommunication.ModuleBean;
import com.norlelor.video.module.message.exbean.BaseEventBusMessageEvent;
import com.norlelor.video.module.utils.LogUtils;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Takes the ModuleBean requests of the message dispatch module, as they come from other
 * processes, and calls the IMessageDispatchApi method that the action names.
 */
public abstract class Basemessage_dispatchModule extends BaseCommunication<ModuleBean> implements IMessageDispatchApi {
    protected static final String TAG = "message_dispatchModule";

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    protected boolean checkActionModule(ModuleBean moduleBean) {
        // A bean for another module, or a null bean, is skipped without any log.
        return moduleBean != null && moduleBean.getModule() == MODULE_ID;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        try {
            if (checkActionModule(moduleBean)) {
                doAction(moduleBean);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sendDataToModule# error=", e);
        } finally {
            // Releasing in finally covers the skipped, failed and handled cases alike, so callers
            // must not touch the bean afterwards.
            ModuleBean.release(moduleBean);
        }
    }

    private void doAction(ModuleBean moduleBean) {
        // The keys are the names IPCHelper gives arguments that have no @Param, and the action
        // numbers are the @Method ids of IMessageDispatchApi. For example, postEvent("x", e)
        // arrives as action 7, with arg0 "x" and arg1 e.
        Object arg0 = moduleBean.getArg("arg0");
        Object arg1 = moduleBean.getArg("arg1");
        switch (moduleBean.getAction()) {
            case 1:
                sendMessage((BaseEventBusMessageEvent) arg0);
                break;
            case 2:
                sendMessageSticky((BaseEventBusMessageEvent) arg0);
                break;
            case 3:
                register(arg0, (SubscriberInfoIndex) arg1, (String) moduleBean.getArg("arg2"));
                break;
            case 4:
                unregister(arg0);
                break;
            case 5:
                register((String) arg0, arg1);
                break;
            case 6:
                unregister((String) arg0, arg1);
                break;
            case 7:
                postEvent((String) arg0, arg1);
                break;
            case 8:
                postEventSticky((String) arg0, arg1);
                break;
            // Unknown actions are ignored.
            default:
                break;
        }
    }
}
