package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;


/**
 * The ride pages a web page opens through NativeScene.pickup_location, driven by a loopback ride
 * server whose URLs the page hands over: the pick-up screen names the city and address at the map
 * centre (the device's fix), the destination screen lists the company's addresses and searches the
 * city for what is typed (a company address row picks the destination), and the easy-ride screen
 * polls the order, shows the driver on the way and, while waiting, opens the panel to call more cars.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class CarServiceActivityTest {

    private SOAHttpServerStub server;

    @Before
    public void setUp() throws Exception {
        server = new SOAHttpServerStub();
        System.setProperty("baidu.mapapi.search.url", server.baseUrl() + "/map");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("baidu.mapapi.search.url");
        LocationClient.setDeviceLocation(null);
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the ride screen of this type as NativeScene does, with the page's data. */
    private static CarServiceActivity open(Application app, int type, PickupLocationBean bean) {
        Bundle data = new Bundle();
        data.putInt("KEY_EXTRA_TYPE", type);
        data.putParcelable("KEY_EXTRA_DATA", bean);
        Intent intent = new Intent(app, CarServiceActivity.class).putExtra("NAVIGATION_DATA", data);
        return Robolectric.buildActivity(CarServiceActivity.class, intent).setup().get();
    }

    @Test
    public void pickupScreenShowsTheCityAndAddressOfTheMapCenter() throws Exception {
        server.route("/mcar/City/GetCityInfo", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"City\":{\"id\":\"2\",\"name\":\"上海\"}}}"));
        server.route("/map/reverse_geocoding/v3", r -> SOAHttpServerStub.Response.json(
                "{\"status\":0,\"result\":{\"formatted_address\":\"上海市黄浦区人民大道200号\",\"sematic_description\":\"人民广场\"}}"));
        server.route("/", r -> SOAHttpServerStub.Response.status(200));
        Application app = AppHost.startApplication();
        AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setRadius(20f);
        fix.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceLocation(fix);

        PickupLocationBean bean = new PickupLocationBean();
        bean.setType(0);
        bean.setGetCityInfoURL(server.baseUrl() + "/mcar/City/GetCityInfo");
        CarServiceActivity activity = open(app, 0, bean);

        TextView city = activity.findViewById(R.id.tv_selected_city);
        TextView address = activity.findViewById(R.id.tv_address);
        await(() -> "上海".contentEquals(city.getText()) && address.getText().length() > 0);
        assertEquals("上海市黄浦区人民大道200号", address.getText().toString());
    }

    @Test
    public void destinationScreenListsCompanyAddressesAndSearchesTheCity() throws Exception {
        server.route("/", r -> SOAHttpServerStub.Response.status(200));
        server.route("/mcar/Address/GetCompanyAddress", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"Address\":{\"corp\":[{\"addressDetail\":\"金钟路968号♀凌空SOHO\",\"GPS\":[\"31.22\",\"121.36\",\"1\"]}]}}}"));
        server.route("/mcar/Address/FuzzySearch", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"List\":[{\"address\":\"虹桥火车站\",\"detail\":\"闵行区申贵路1500号\",\"GPS\":[\"31.19\",\"121.32\",\"1\"],\"pageEnd\":true}]}}"));
        Application app = AppHost.startApplication();
        AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");

        PickupLocationBean bean = new PickupLocationBean();
        bean.setType(1);
        bean.setCityID("2");
        bean.setCityName("上海");
        bean.setGetCompanyAddressURL(server.baseUrl() + "/mcar/Address/GetCompanyAddress");
        bean.setFuzzySearchURL(server.baseUrl() + "/mcar/Address/FuzzySearch");
        CarServiceActivity activity = open(app, 1, bean);

        RecyclerView company = activity.findViewById(R.id.list_company_address);
        await(() -> company.getAdapter() != null && company.getAdapter().getItemCount() == 1);
        EditText input = activity.findViewById(R.id.et_selected_address);
        input.setText("虹桥");
        await(() -> {
            RecyclerView found = activity.findViewById(R.id.list_fuzzy_search);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        });
        String asked = null;
        for (SOAHttpServerStub.Request request : server.getRequests()) {
            if (request.path.endsWith("/FuzzySearch")) {
                asked = request.bodyText();
            }
        }
        assertTrue(asked, asked.contains("\"KeyWord\":\"虹桥\"") && asked.contains("\"City\":\"2\""));
        // back to the company addresses, whose row picks the destination and closes the screen
        input.setText("");
        AppHost.idle(300);
        // the hidden search list leaves nothing opaque over the company rows
        View fuzzy = (View) activity.findViewById(R.id.list_fuzzy_search).getParent();
        assertFalse(fuzzy.isShown() && fuzzy.isOpaque());
        company.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destinationCityIsSearchedAndChosen() throws Exception {
        server.route("/", r -> SOAHttpServerStub.Response.status(200));
        server.route("/mcar/Address/GetCompanyAddress", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"Address\":{}}}"));
        server.route("/mcar/City/GetAllServiceCity", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"hotCityData\":[{\"CityName\":\"上海\",\"CityId\":\"2\"}],"
                        + "\"allCityData\":{\"H\":[{\"CityName\":\"杭州\",\"CityId\":\"17\"}],\"S\":[{\"CityName\":\"上海\",\"CityId\":\"2\"}]}}}"));
        server.route("/mcar/City/SearchCity", r -> SOAHttpServerStub.Response.json(
                "{\"Result\":true,\"Response\":{\"city\":[{\"city\":\"杭州|17\"},{\"city\":\"杭\"}]}}"));
        Application app = AppHost.startApplication();
        AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");

        PickupLocationBean bean = new PickupLocationBean();
        bean.setType(1);
        bean.setCityID("2");
        bean.setCityName("上海");
        bean.setGetCompanyAddressURL(server.baseUrl() + "/mcar/Address/GetCompanyAddress");
        bean.setGetAllServiceCityURL(server.baseUrl() + "/mcar/City/GetAllServiceCity");
        bean.setSearchCityURL(server.baseUrl() + "/mcar/City/SearchCity");
        CarServiceActivity activity = open(app, 1, bean);

        TextView cityButton = activity.findViewById(R.id.btn_selected_city);
        cityButton.performClick();
        await(() -> {
            RecyclerView cities = activity.findViewById(R.id.list_city);
            return cities != null && cities.getAdapter() != null && cities.getAdapter().getItemCount() > 0;
        });
        ((EditText) activity.findViewById(R.id.et_search)).setText("杭");
        await(() -> {
            RecyclerView found = activity.findViewById(R.id.list_search_city);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        });
        RecyclerView found = activity.findViewById(R.id.list_search_city);
        // an answer that is not "name|id" is no city
        assertEquals(1, found.getAdapter().getItemCount());
        found.measure(0, 0);
        found.layout(0, 0, 360, 640);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("杭州", cityButton.getText().toString());
        // the chosen city's company addresses are asked for
        await(() -> server.getRequests().stream().anyMatch(request -> request.path.endsWith("/GetCompanyAddress")
                && request.bodyText().contains("\"CityID\":\"17\"")));
    }

    @Test
    public void easyRideScreenShowsTheDriverTheRideServerReports() throws Exception {
        server.route("/", r -> SOAHttpServerStub.Response.status(200));
        server.route("/mcar/OnCallBooking/ProgressFetch", r -> SOAHttpServerStub.Response.json(
                "{\"Response\":{\"Status\":2,\"Security\":true,"
                        + "\"BaseInfo\":{\"name\":\"王师傅\",\"number\":\"沪A12345\",\"detail\":\"白色 帕萨特\"},"
                        + "\"SiteInfo\":{\"car\":[\"31.2310\",\"121.4740\",\"1\"],\"departure\":[\"31.2304\",\"121.4737\",\"1\"],"
                        + "\"arrival\":[\"31.2400\",\"121.4900\",\"1\"]}}}"));
        CarServiceActivity activity = openEasyRide();

        TextView driver = activity.findViewById(R.id.nameTv);
        await(() -> "王师傅".contentEquals(driver.getText()));
        // the map is framed around the driver and the pick-up point once both panels are laid out
        AppHost.idle(300);
        assertEquals("沪A12345", ((TextView) activity.findViewById(R.id.carNumberTv)).getText().toString());
        // the map fills the screen under the panels; the looking-for-a-car tip went with its banner
        assertEquals(activity.findViewById(R.id.rootView).getHeight(), activity.findViewById(R.id.mapLayout).getHeight());
        assertFalse(activity.findViewById(R.id.orderTipTitleTv).isShown());
        String asked = null;
        for (SOAHttpServerStub.Request request : server.getRequests()) {
            if (request.path.endsWith("/ProgressFetch")) {
                asked = request.bodyText();
            }
        }
        assertTrue(asked, asked.contains("\"OrderId\":\"9001\""));
    }

    @Test
    public void easyRideCallsMoreCarsWhileWaiting() throws Exception {
        server.route("/", r -> SOAHttpServerStub.Response.status(200));
        server.route("/mcar/OnCallBooking/ProgressFetch", r -> SOAHttpServerStub.Response.json(
                "{\"Response\":{\"Status\":1,\"MultipleThread\":{\"supportMultipleThread\":2,\"time\":0},"
                        + "\"CarList\":{\"k1\":{\"name\":\"经济型\",\"type\":1,\"checked\":true,\"index\":0,\"supplier\":{\"items\":{"
                        + "\"v1\":{\"name\":\"A出行\",\"price\":30.0,\"isSelect\":true},\"v2\":{\"name\":\"B出行\",\"price\":32.0}}}}}}}"));
        CarServiceActivity activity = openEasyRide();

        View addCar = activity.findViewById(R.id.addCarBtn);
        await(addCar::isShown);
        addCar.performClick();
        // the panel of the car's vendors opens over the button
        RecyclerView vendors = activity.findViewById(R.id.carTypeRecyclerView);
        assertTrue(vendors.isShown());
        assertEquals(2, vendors.getAdapter().getItemCount());
        // another vendor confirmed while the server fails the update: the user is told
        server.route("/mcar/OnCallBooking/UpdateProduct", r -> SOAHttpServerStub.Response.status(500));
        AppHost.idle(300);
        vendors.findViewHolderForAdapterPosition(0).itemView.performClick();
        vendors.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.confirmBtn).performClick();
        await(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the easy-ride screen with what the page hands to NativeScene.easyride_map: the order, where to poll, waiting for a car. */
    private CarServiceActivity openEasyRide() throws Exception {
        Application app = AppHost.startApplication();
        AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");
        String order = "{\"orderNumber\":\"9001\",\"deltaHB\":\"60000\",\"Status\":1,"
                + "\"progressFetch\":{\"url\":\"" + server.baseUrl() + "/mcar/OnCallBooking/ProgressFetch\",\"data\":{\"OrderId\":\"9001\"}},"
                + "\"WaitReply\":{\"depart\":{\"gps\":[\"31.2304\",\"121.4737\",\"1\"]},\"arrive\":{\"gps\":[\"31.2400\",\"121.4900\",\"1\"]}}}";
        Bundle data = new Bundle();
        data.putInt("KEY_EXTRA_TYPE", 2);
        data.putString("KEY_EXTRA_DATA", order);
        Intent intent = new Intent(app, CarServiceActivity.class).putExtra("NAVIGATION_DATA", data);
        return Robolectric.buildActivity(CarServiceActivity.class, intent).setup().get();
    }
}
