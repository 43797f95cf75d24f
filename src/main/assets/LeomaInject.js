(function () {
    if (window.Leoma && window.Leoma.Native) {
        return;
    }
    var callbacks = {};
    var seq = 0;
    window.Leoma = {
        /*$1*/
        Native: true,
        Rights: {/*$2*/},
        has: function (key) {
            return !!window.Leoma.Rights[key];
        },
        call: function (handler, data) {
            var result = window.LeomaCore.Invoke(JSON.stringify({InterAction: 1, Handler: handler, Data: data || {}}));
            return result ? JSON.parse(result) : null;
        },
        invoke: function (handler, data, callback) {
            var id = "leoma_" + (++seq);
            callbacks[id] = callback;
            window.LeomaCore.Invoke(JSON.stringify({InterAction: 2, Handler: handler, Data: data || {}, CallBack: id}));
            return id;
        },
        CallBack: function (id, result) {
            var callback = callbacks[id];
            delete callbacks[id];
            if (typeof callback === "function") {
                callback(result);
            }
        }
    };
    if (typeof document.dispatchEvent === "function" && typeof CustomEvent === "function") {
        document.dispatchEvent(new CustomEvent("LeomaReady"));
    }
})();
