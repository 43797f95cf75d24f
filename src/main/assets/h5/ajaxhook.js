(function () {
    var w = window;
    if (w.__ajax_hooked || !w.Network_a || !w.app || !w.app.invoke) {
        return w.__ajax_hooked === true;
    }
    w.__ajax_hooked = true;
    var seq = 0;
    function ProxyXHR() {
        this.readyState = 0;
        this.status = 0;
        this.responseText = "";
        this.response = "";
        this._headers = {};
        this._responseHeaders = {};
    }
    ProxyXHR.prototype.open = function (method, url) {
        this._method = method || "GET";
        this._url = url;
        this.readyState = 1;
    };
    ProxyXHR.prototype.setRequestHeader = function (name, value) {
        this._headers[name] = value;
    };
    ProxyXHR.prototype.getResponseHeader = function (name) {
        return this._responseHeaders[name] || null;
    };
    ProxyXHR.prototype.getAllResponseHeaders = function () {
        var lines = [];
        for (var k in this._responseHeaders) {
            lines.push(k + ": " + this._responseHeaders[k]);
        }
        return lines.join("\r\n");
    };
    ProxyXHR.prototype.abort = function () {
        this._aborted = true;
    };
    ProxyXHR.prototype.send = function (body) {
        var xhr = this;
        var args = {
            sequenceId: "ajax_" + (++seq),
            url: xhr._url,
            method: xhr._method,
            header: JSON.stringify(xhr._headers),
            body: body == null ? "" : String(body),
            timeout: Math.ceil((xhr.timeout || 15000) / 1000)
        };
        w.app.invoke("Network_a", "sendRequestByProxy", args, function (param) {
            if (xhr._aborted) {
                return;
            }
            param = param || {};
            xhr.status = param.status || 0;
            xhr._responseHeaders = param.response_header || {};
            xhr.responseText = xhr.response = param.body == null ? "" : String(param.body);
            xhr.readyState = 4;
            if (typeof xhr.onreadystatechange === "function") {
                xhr.onreadystatechange();
            }
            if (xhr.status >= 200 && xhr.status < 400) {
                if (typeof xhr.onload === "function") {
                    xhr.onload();
                }
            } else if (typeof xhr.onerror === "function") {
                xhr.onerror();
            }
        });
    };
    w.XMLHttpRequest = ProxyXHR;
    return true;
})();
