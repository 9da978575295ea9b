/*
 * Runs one HTTP exchange on its own thread. It opens url, POSTs data when data is non-null, and
 * requires a 200 response. It then reads the whole body into a string and passes it to the owning
 * page's setTextString. Progress and each kind of failure are reported through
 * MainCanvas.showPopUP. The finally block closes the input stream, the output stream and the
 * connection, however the try block exits. The caller builds an instance with the target page and
 * then starts it.
 */
package com.talteto.kellogs.http;

import com.talteto.kellogs.pages.MainPage;
import com.talteto.kellogs.paint.MainCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class MainHttp extends Thread {

    /**
     * Request body. When it is null, nothing is written and the connection keeps its default
     * request method, which is GET for HttpConnection.
     */
    byte[] data = null;
    String url = "";
    MainPage mainPage;

    /**
     * Only stores the arguments; no network work happens until run executes on the started thread.
     */
    public MainHttp(MainPage mainPage, byte[] data, String url) {
        this.data = data;
        this.url = url;
        this.mainPage = mainPage;
    }

    public synchronized void run() {

        HttpConnection hc = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            //----Open Connection for Transmission
            MainCanvas.showPopUP("Opening Connection..", -10);
            hc = (HttpConnection) Connector.open(url, Connector.READ_WRITE, false);

            //----Prepare and send request
            MainCanvas.showPopUP("Sending Data..", -10);
            if (data != null) {
                System.out.println("DATA" + data.length);
                hc.setRequestMethod(HttpConnection.POST);

                os = hc.openOutputStream();
                os.write(data);

                os.flush();
            }

            //----Wait for the Response from server
            int status = hc.getResponseCode();
            // Any status other than 200, including redirects, is turned into an IOException. That
            // lands in the IOException handler, so the page's setTextString is never called for
            // such a response.
            if (status != HttpConnection.HTTP_OK) {
                //----Either Error or Webserver responded with redirection
                throw new IOException("Http Response Code:" + status);
            }
            MainCanvas.showPopUP("Receiving Data...", -10);
            is = hc.openInputStream();
            int ch = -1;
            StringBuffer sb = new StringBuffer();
            // Each byte read becomes one char in the range 0–255, with no charset decoding, until
            // read returns -1 at end of stream.
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            MainCanvas.showPopUP(sb.toString(), -10);
            System.out.println("::" + sb.toString());
            mainPage.setTextString(sb.toString());

        } catch (ConnectionNotFoundException ce) {
            MainCanvas.showPopUP("Please Check GPRS Connection..", 30);
            System.out.println("IOException");
            ce.printStackTrace();

        } catch (IOException ioe) {
            MainCanvas.showPopUP("Error in connection...", 30);
            System.out.println("IOException");
            ioe.printStackTrace();

        } catch (SecurityException se) {
            MainCanvas.showPopUP("Not Allowed to Send Data..", 30);
            System.out.println("Security Exception");
            se.printStackTrace();

        } catch (Exception e) {
            MainCanvas.showPopUP("Error!! Not Able to send Data..", 30);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.out.println("Out OF Memory Exception");
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (hc != null) {
                    hc.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
