package com.jallalin.bridge;

import android.widget.Toast;

import com.jallalin.core.Action;
import com.jallalin.core.ActionCallback;
import com.jallalin.core.ActionHandler;
import com.jallalin.core.Host;
import com.jallalin.action.ActionHost;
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
import com.jallalin.action.PayResultReporter;
import com.jallalin.action.ZwxwxPayAction;
import com.jallalin.action.InvokeListenerAction;
import com.jallalin.action.LoginAction;
import com.jallalin.action.WebViewDismissAction;
import com.jallalin.action.ExitAction;
import com.jallalin.action.GetCacheValueAction;
import com.jallalin.action.GetStoredValueAction;
import com.jallalin.action.NoopAction;
import com.jallalin.action.BaseLoginAction;
import com.jallalin.action.WebViewCloseAction;
import com.jallalin.action.webview.PageManager;
import com.jallalin.action.webview.BrowserDialog;
import com.jallalin.util.ActivityHolder;

public final class JsBridge {

    private static JsBridge instance = null;
    private Host host = null;
    private PageManager webView = null;

    public static boolean alipayInstalled=true;




    public JsBridge(Host host) {
        super();
        this.host = host;
        this.webView = new BrowserDialog(host);
        instance = this;
    }

    public static JsBridge getInstance() {
        return instance;
    }

    public final ActionHandler createAction(Object paramObject, String paramString, String[] paramArrayOfString, ActionCallback paramActionCallback)
    {

        Action localObject = null;

        if (paramString.equals("Login"))
        {
            localObject = new BaseLoginAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("ChangeAccount"))
        {
            localObject = new LoginAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Order"))
        {
            localObject = new OrderAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("UserCenter"))
        {
            localObject = new UserCenterAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Exit"))
        {
            localObject = new ExitAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("OpenWindow"))
        {
            localObject = new OpenWindowAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Remove"))
        {
            localObject = new RemoveAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Close"))
        {
            localObject = new WebViewDismissAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Back"))
        {
            localObject = new WebViewCloseAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("CallListener"))
        {
            localObject = new InvokeListenerAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("UpdateCache"))
        {
            localObject = new UpdateCacheAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("RemoveCache"))
        {
            localObject = new RemoveCacheAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("RegisterAll"))
        {
            localObject = new RegisterAllAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Reload"))
        {
            localObject = new ReloadAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Alipay"))
        {
            if (alipayInstalled)
            {
                localObject = new ActionHost(this.host, paramArrayOfString, paramActionCallback, paramObject);
            }
            else
            {
                Toast.makeText(ActivityHolder.getContext(), "请安装支付宝后再进行支付", Toast.LENGTH_SHORT).show();
            }
        }
        else if (paramString.equals("Uppay"))
        {
            localObject = new UppayAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Weixinpay"))
        {
            localObject = new WeixinPayAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Xqtwxpay"))
        {
            localObject = new PayResultReporter(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Wftwxpay"))
        {
            localObject = new WftwxPayAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Zwxwxpay"))
        {
            localObject = new ZwxwxPayAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("GetAppValue"))
        {
            localObject = new GetCacheValueAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("SetAppValue"))
        {
            localObject = new SetAppValueAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("SetValue"))
        {
            localObject = new SetValueAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("GetSDValue"))
        {
            localObject = new GetStoredValueAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("SetSDValue"))
        {
            localObject = new SetSDValueAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }
        else if (paramString.equals("Log"))
        {
            localObject = new NoopAction(this.host, paramArrayOfString, paramActionCallback, paramObject);
        }

        return localObject;
    }

    public final PageManager getWebView()
    {
        return this.webView;
    }

    public final Host getHost()
    {
        return this.host;
    }

}
