(function () {
    var w = window;
    w.app = w.app || {};
    w.__bridge_handlers = w.__bridge_handlers || {};
    w.__bridge_seq = w.__bridge_seq || 0;
    w.app.callback = function (result) {
        var handler = w.__bridge_handlers[result.tagname];
        if (typeof handler === "function") {
            delete w.__bridge_handlers[result.tagname];
            handler(result.param, result.error_code);
        }
        if (typeof w.app.onCallback === "function") {
            w.app.onCallback(result);
        }
    };
    w.app.invoke = function (plugin, method, args, handler) {
        args = args || {};
        if (typeof handler === "function") {
            var tag = method + "_" + (++w.__bridge_seq);
            args.callback_tagname = tag;
            w.__bridge_handlers[tag] = handler;
        }
        return w[plugin][method](JSON.stringify(args));
    };
    if (typeof w.__bridge_callback !== "function") {
        w.__bridge_callback = function (base64) {
            var text = decodeURIComponent(escape(atob(base64)));
            w.app.callback(JSON.parse(text));
        };
    }
    return true;
})();
