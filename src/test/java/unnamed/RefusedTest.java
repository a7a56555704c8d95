/*
 * Starts the client with the server socket already closed, then polls every 50 ms for up to 5 s
 * for the cannot-connect dialog text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import coreLG.GameCore;

import org.junit.Test;

/**
 * The start with nothing listening at the server's address.
 */
public class RefusedTest {

    @Test
    public void aRefusedConnectionShowsCannotConnect() throws Exception {
        TestServer.start(false);
        long end = System.currentTimeMillis() + 5000;
        while (!Texts.cannotConnect().equals(GameCore.dialogText) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(Texts.cannotConnect(), GameCore.dialogText);
    }
}
