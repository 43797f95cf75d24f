package com.ctrip.ubt.mobilev2.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserTrace;
import com.ctrip.ubt.server.UBTCollectorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendDataUtilsTest {

    private static final int LIMIT = 400 * 1024;

    @Test
    public void batchesOverTheMaxPacketLengthAreSplitInHalves() throws Exception {
        DispatcherContext.getInstance().initContextAndConfigURL(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/");
        try (UBTCollectorServer collector = new UBTCollectorServer()) {
            // 950 KB in all: [0,1] fits, [2,3] does not, and the 500 KB message goes alone
            List<Message> batch = Arrays.asList(trace(1, 150), trace(2, 150), trace(3, 150), trace(4, 500));
            SendDataUtils sender = new SendDataUtils();
            sender.directlySend(batch, collector.address());

            List<List<Long>> packets = new ArrayList<List<Long>>();
            for (int i = 0; i < 3; i++) {
                MobData packet = collector.poll(10000);
                assertNotNull("packet " + i + " not received", packet);
                List<Long> sequences = new ArrayList<Long>();
                for (Payload payload : packet.payloads) {
                    sequences.add(payload.trace.sequence);
                }
                packets.add(sequences);
                if (sequences.size() > 1) {
                    assertTrue(packet.toByteArray().length <= LIMIT);
                }
            }
            assertEquals(Arrays.asList(Arrays.asList(1L, 2L), Collections.singletonList(3L), Collections.singletonList(4L)), packets);
            sender.closeSocket();
        }
    }

    @Test
    public void aReplyWhoseHeaderArrivesInTwoPartsIsRead() throws Exception {
        try (final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread collector = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (Socket socket = server.accept()) {
                        socket.getInputStream().read(new byte[3]);
                        OutputStream out = socket.getOutputStream();
                        // version 1, length 2, "ok": the network hands the header over in two parts
                        out.write(new byte[]{0, 0, 0, 1, 0});
                        out.flush();
                        Thread.sleep(300);
                        out.write(new byte[]{0, 0, 2, 'o', 'k'});
                        out.flush();
                        socket.getInputStream().read();
                    } catch (Exception ignored) {
                    }
                }
            });
            collector.start();
            TcpConnectorV2 connector = new TcpConnectorV2();
            byte[] reply = connector.sendTCPDataByIpv6("req".getBytes(), "127.0.0.1:" + server.getLocalPort());
            connector.destoryAllSocket();
            assertArrayEquals("ok".getBytes(), reply);
            collector.join(5000);
        }
    }

    private static Message trace(long id, int kiloBytes) {
        char[] filler = new char[kiloBytes * 1024];
        Arrays.fill(filler, 'x');
        UserTrace trace = new UserTrace.Builder().trace_code("split.test").ts(System.currentTimeMillis())
                .extra_data(Collections.singletonList(new MapFieldEntry("data", new String(filler)))).build();
        Payload payload = new Payload.Builder().trace(trace)
                .payload_meta(new Payload.PayloadMeta.Builder().appid("5112").build()).build();
        Message message = new Message("m_trace", 3, "3", (short) 4, System.currentTimeMillis(), payload);
        message.setId(id);
        return message;
    }
}
