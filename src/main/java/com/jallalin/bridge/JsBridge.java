/*
 * Turns a method name sent from a page script into an Action object built with this bridge's host
 * and the caller's params, callback and source. A later bridge replaces the earlier one as the
 * static instance, which getInstance returns so other code can reach the host and the page
 * manager. The page manager is a BrowserDialog that the constructor creates once for each bridge.
 * createAction returns null for an unknown name, and also for "Alipay" while alipayInstalled is
 * false, so callers must handle a null action.
 */
package com.jallalin.bridge;

import android.widget.Toast;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.ActionHandler;
import com.jallalin.core.Host;
import com.jallalin.action.AlipayAction;
import com.jallalin.action.OpenWindowAction;
import com.jallalin.action.OrderAction;
import com.jallalin.action.RegisterAllAction;
import com.jallalin.action.ReloadAction;
import com.jallalin.action.RemoveAction;
import com.jallalin.action.RemoveCacheAction;
import com.jallalin.action.SetAppValueAction;
import com.jallalin.action.SetSDValueAction;
import com.jallalin.action.SetValueAction;
import com.jallalin.action.UpdateCacheAction;
import com.jallalin.action.UppayAction;
import com.jallalin.action.UserCenterAction;
import com.jallalin.action.WeixinPayAction;
import com.jallalin.action.WftwxPayAction;
import com.jallalin.action.XqtwxPayAction;
import com.jallalin.action.ZwxwxPayAction;
import com.jallalin.action.InvokeListenerAction;
import com.jallalin.action.ChangeAccountAction;
import com.jallalin.action.WebViewDismissAction;
import com.jallalin.action.ExitAction;
import com.jallalin.action.GetAppValueAction;
import com.jallalin.action.GetStoredValueAction;
import com.jallalin.action.NoopAction;
import com.jallalin.action.BaseLoginAction;
import com.jallalin.action.WebViewBackAction;
import com.jallalin.action.webview.PageManager;
import com.jallalin.action.webview.BrowserDialog;
import com.jallalin.util.ActivityHolder;

public final class JsBridge {

    /**
     * Assigned only in the constructor, so getInstance returns null until a bridge is built and
     * otherwise the most recently constructed one.
     */
    private static JsBridge instance = null;
    private Host host = null;
    private PageManager pageManager = null;

    /**
     * A public, mutable flag that createAction reads on every "Alipay" request. When it is false,
     * no action is built and a short toast is shown instead.
     */
    public static boolean alipayInstalled=true;




    /**
     * Registers this bridge as the shared instance as its last step. Constructing a second bridge
     * redirects every later getInstance call to the new host and page manager.
     */
    public JsBridge(Host host) {
        super();
        this.host = host;
        this.pageManager = new BrowserDialog(host);
        instance = this;
    }

    public static JsBridge getInstance() {
        return instance;
    }

    /**
     * Matches method with String.equals, so the match is exact and case-sensitive, and a null
     * method throws NullPointerException. For example, "Back" gives a WebViewBackAction and "back"
     * gives null. Several names map to classes with other names: "Close" to WebViewDismissAction,
     * "CallListener" to InvokeListenerAction, "GetSDValue" to GetStoredValueAction and "Log" to
     * NoopAction. Every action is built from the same four arguments, and this method does not run
     * it.
     */
    public final ActionHandler createAction(Object source, String method, String[] params, ActionCallback callback)
    {

        Action action = null;

        if (method.equals("Login"))
        {
            action = new BaseLoginAction(this.host, params, callback, source);
        }
        else if (method.equals("ChangeAccount"))
        {
            action = new ChangeAccountAction(this.host, params, callback, source);
        }
        else if (method.equals("Order"))
        {
            action = new OrderAction(this.host, params, callback, source);
        }
        else if (method.equals("UserCenter"))
        {
            action = new UserCenterAction(this.host, params, callback, source);
        }
        else if (method.equals("Exit"))
        {
            action = new ExitAction(this.host, params, callback, source);
        }
        else if (method.equals("OpenWindow"))
        {
            action = new OpenWindowAction(this.host, params, callback, source);
        }
        else if (method.equals("Remove"))
        {
            action = new RemoveAction(this.host, params, callback, source);
        }
        else if (method.equals("Close"))
        {
            action = new WebViewDismissAction(this.host, params, callback, source);
        }
        else if (method.equals("Back"))
        {
            action = new WebViewBackAction(this.host, params, callback, source);
        }
        else if (method.equals("CallListener"))
        {
            action = new InvokeListenerAction(this.host, params, callback, source);
        }
        else if (method.equals("UpdateCache"))
        {
            action = new UpdateCacheAction(this.host, params, callback, source);
        }
        else if (method.equals("RemoveCache"))
        {
            action = new RemoveCacheAction(this.host, params, callback, source);
        }
        else if (method.equals("RegisterAll"))
        {
            action = new RegisterAllAction(this.host, params, callback, source);
        }
        else if (method.equals("Reload"))
        {
            action = new ReloadAction(this.host, params, callback, source);
        }
        else if (method.equals("Alipay"))
        {
            // When the flag is false, the action stays null, so the caller sees the same result as
            // for an unknown name. The toast uses the context held by ActivityHolder.
            if (alipayInstalled)
            {
                action = new AlipayAction(this.host, params, callback, source);
            }
            else
            {
                Toast.makeText(ActivityHolder.getContext(), "请安装支付宝后再进行支付", Toast.LENGTH_SHORT).show();
            }
        }
        else if (method.equals("Uppay"))
        {
            action = new UppayAction(this.host, params, callback, source);
        }
        else if (method.equals("Weixinpay"))
        {
            action = new WeixinPayAction(this.host, params, callback, source);
        }
        else if (method.equals("Xqtwxpay"))
        {
            action = new XqtwxPayAction(this.host, params, callback, source);
        }
        else if (method.equals("Wftwxpay"))
        {
            action = new WftwxPayAction(this.host, params, callback, source);
        }
        else if (method.equals("Zwxwxpay"))
        {
            action = new ZwxwxPayAction(this.host, params, callback, source);
        }
        else if (method.equals("GetAppValue"))
        {
            action = new GetAppValueAction(this.host, params, callback, source);
        }
        else if (method.equals("SetAppValue"))
        {
            action = new SetAppValueAction(this.host, params, callback, source);
        }
        else if (method.equals("SetValue"))
        {
            action = new SetValueAction(this.host, params, callback, source);
        }
        else if (method.equals("GetSDValue"))
        {
            action = new GetStoredValueAction(this.host, params, callback, source);
        }
        else if (method.equals("SetSDValue"))
        {
            action = new SetSDValueAction(this.host, params, callback, source);
        }
        else if (method.equals("Log"))
        {
            // "Log" still yields a non-null action, so callers treat it as a handled name even
            // though the action does nothing.
            action = new NoopAction(this.host, params, callback, source);
        }

        // This is null when no branch matched or when the "Alipay" branch was refused.
        return action;
    }

    public final PageManager getPageManager()
    {
        return this.pageManager;
    }

    public final Host getHost()
    {
        return this.host;
    }

}
