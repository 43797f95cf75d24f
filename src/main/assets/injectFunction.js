function __corpInjectScript(code) {
    var script = document.createElement("script");
    script.text = code;
    (document.head || document.documentElement).appendChild(script);
    return true;
}
