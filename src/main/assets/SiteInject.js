(function () {
    window.CorpSite = {/**/};
    if (typeof document.dispatchEvent === "function" && typeof CustomEvent === "function") {
        document.dispatchEvent(new CustomEvent("CorpSiteReady"));
    }
})();
