/*
 * Builds three favourite-agent calls to the 13500 service and declares their replies. getFavorites
 * lists favourite agents as Favorite objects, addFavorite sends an agent id with an int favorite
 * value, and isFavorite checks one agent uid and gets back an int isFavorite. Each request sets
 * its header from IMHttpClientManager in its constructor, takes its address from IMSDK's envType
 * on every url() call, and returns a fixed relative path from path(). Every url() and path() first
 * hands off to an ASMUtils dispatcher if one exists for its id and index.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class FavoriteAPI {


    public static class GetFavoritesRequest extends IMHttpRequest {

        /**
         * This request takes no parameters and has no fields of its own; it carries only the
         * header set here.
         */
        public GetFavoritesRequest() {
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("2f04d5e91b092d4003a7509c7444f8fa", 1) != null) {
                return (String) ASMUtils.getInterface("2f04d5e91b092d4003a7509c7444f8fa", 1).accessFunc(1, new Object[0], this);
            }

            // FAT and UAT use http gateways; any other envType uses the https host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/getFavorites";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/getFavorites";
            }
            return "https://m.api.example/restapi/soa2/13500/json/getFavorites";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("2f04d5e91b092d4003a7509c7444f8fa", 2) != null) {
                return (String) ASMUtils.getInterface("2f04d5e91b092d4003a7509c7444f8fa", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/getFavorites.json";
        }
    }

    public static class GetFavoriteResponse extends IMHttpResponse {

        public Status status;
        /**
         * Each entry is the Parcelable Favorite type, so items can be handed to other Android
         * components as they are.
         */
        public List<Favorite> favorites;

    }

    public static class AddFavoriteRequest extends IMHttpRequest {
        public String agentId;
        /**
         * Passed through unchanged; no range check is applied to this value.
         */
        public int favorite;

        public AddFavoriteRequest(String agentId, int favorite) {
            this.agentId = agentId;
            this.favorite = favorite;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("823218a5eba27c40a0a0d9863cfb1931", 1) != null) {
                return (String) ASMUtils.getInterface("823218a5eba27c40a0a0d9863cfb1931", 1).accessFunc(1, new Object[0], this);
            }

            // This is the same environment switch, pointing to the addFavorite endpoint.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/addFavorite";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/addFavorite";
            }
            return "https://m.api.example/restapi/soa2/13500/json/addFavorite";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("823218a5eba27c40a0a0d9863cfb1931", 2) != null) {
                return (String) ASMUtils.getInterface("823218a5eba27c40a0a0d9863cfb1931", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/addFavorite.json";
        }
    }

    public static class AddFavoriteResponse extends IMHttpResponse {

        public Status status;

        public String msg;

    }

    public static class CheckFavoriteRequest extends IMHttpRequest {
        /**
         * This check uses a field named agentUid, while AddFavoriteRequest names its id field
         * agentId.
         */
        public String agentUid;

        public CheckFavoriteRequest(String agentUid) {
            this.agentUid = agentUid;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("c9f3debd91e89ddfce614ab1c1536352", 1) != null) {
                return (String) ASMUtils.getInterface("c9f3debd91e89ddfce614ab1c1536352", 1).accessFunc(1, new Object[0], this);
            }
            // This is the same environment switch, pointing to the isFavorite endpoint.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.test.example/restapi/soa2/13500/json/isFavorite";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.staging.example/restapi/soa2/13500/json/isFavorite";
            }
            return "https://m.api.example/restapi/soa2/13500/json/isFavorite";
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("c9f3debd91e89ddfce614ab1c1536352", 2) != null) {
                return (String) ASMUtils.getInterface("c9f3debd91e89ddfce614ab1c1536352", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/isFavorite.json";
        }
    }

    public static class CheckFavoriteResponse extends IMHttpResponse {

        public Status status;

        /**
         * Returned as an int, not a boolean; it stays 0 until it is assigned.
         */
        public int isFavorite;
    }

}
