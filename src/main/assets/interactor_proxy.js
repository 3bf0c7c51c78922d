// The page side of the app's web bridge: a page registers handlers by name; the app calls
// onAction for a menu action and onCallback with the id of an earlier request.
(function () {
  var handlers = {};
  window.AndroidProxyInteractor = {
    on: function (name, fn) { handlers[name] = fn; },
    onAction: function (action, data) { var f = handlers[action]; if (f) f(data); },
    onCallback: function (id, data) { var f = handlers["callback:" + id]; if (f) f(data); }
  };
})();
