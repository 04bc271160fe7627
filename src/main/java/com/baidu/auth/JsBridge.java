/*
 * Object that the dialog's WebView exposes to page scripts as HTMLOUT; it holds that AuthDialog.
 */
package com.baidu.auth;

class JsBridge {
    final AuthDialog dialog;

    JsBridge(AuthDialog dialog) {
        this.dialog = dialog;
    }

}
