// The page side of the app's web bridge (window.AndroidProxy, jsbridge.JsBridge): a page registers
// handlers by name, hands the app its menu items (setMenus) and asks it to buy a sku (purchase);
// the app calls onAction with the action of a menu item tapped, and onCallback (id 1, data {sku})
// once a sku the page asked for is paid.
(function () {
  var handlers = {};
  window.AndroidProxyInteractor = {
    on: function (name, fn) { handlers[name] = fn; },
    setMenus: function (items) { window.AndroidProxy.setMenus(JSON.stringify(items)); },
    purchase: function (sku, fn) { if (fn) handlers["purchase:" + sku] = fn; window.AndroidProxy.purchase(sku); },
    onAction: function (action, data) { var f = handlers[action]; if (f) f(data); },
    onCallback: function (id, data) {
      var f = handlers["callback:" + id] || (data && handlers["purchase:" + data.sku]);
      if (f) f(data);
    }
  };
})();
