// The page side of the app's web bridge (window.AndroidProxy, jsbridge.JsBridge): a page registers
// handlers by name and hands the app its menu items (setMenus); the app calls onAction with the
// action of a menu item tapped, and onCallback with the id of an earlier request.
(function () {
  var handlers = {};
  window.AndroidProxyInteractor = {
    on: function (name, fn) { handlers[name] = fn; },
    setMenus: function (items) { window.AndroidProxy.setMenus(JSON.stringify(items)); },
    onAction: function (action, data) { var f = handlers[action]; if (f) f(data); },
    onCallback: function (id, data) { var f = handlers["callback:" + id]; if (f) f(data); }
  };
})();
