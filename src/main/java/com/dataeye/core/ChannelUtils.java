/*
 * Reads a channel identifier from one of two packaged sources and returns an empty string when
 * that source is absent or unreadable. getChannelFromMM loads the classpath resource mmiap.xml
 * into a string through readStream, then takes the text of the first channel element with a pull
 * parser. getChannelFromWo joins every line of the premessable.txt asset. Both methods catch any
 * exception, log it through Logger2 and fall back to "".
 */
package com.dataeye.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChannelUtils {

    public static String getChannelFromMM(Context context) {

        String channelValue = "";

        try {

            Class contextClass = context.getClass();
            // The resource is looked up through the class loader of the passed Context's class. A
            // null context or a missing resource ends in an exception, and the catch turns that
            // into the empty result.
            InputStream resourceStream = contextClass.getClassLoader().getResourceAsStream("mmiap.xml");

            String xmlContent = readStream(resourceStream);
            resourceStream.close();
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlContent.getBytes());

            parser.setInput(inputStream, "utf-8");
            // Walks parser events until END_DOCUMENT. The first START_TAG named channel returns
            // its text at once, so later channel elements are ignored and a file with no channel
            // element yields "".
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {

            switch (eventType) {

                case XmlPullParser.START_TAG:

                        String tagName = parser.getName();
                        if ("channel".equals(tagName)) {
                            return parser.nextText();
                        }

                        break;
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
            Logger2.log("Invoke DCChannelUtils.getChannelFromMM fail , reason : " + e.getMessage(), e);
        }

        return channelValue;
    }

    public static String getChannelFromWo(Context context) {

        String channelString = "";
        String filename = "premessable.txt";

        try {

            InputStreamReader streamReader = new InputStreamReader(context.getResources().getAssets().open(filename));
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String tempString = "";
            String configString = "";

            while ((tempString = bufferedReader.readLine()) != null) {
                // readLine strips line terminators and the lines are joined with no separator, so
                // a file with the lines "ab" and "cd" gives "abcd".
                configString = configString + tempString;
            }
            bufferedReader.close();

            if (!TextUtils.isEmpty(configString)) {
                return configString;
            }

            return "";

        } catch (Exception e) {

            Logger2.log("Invoke DCChannelUtils.getChannelFromWo fail , reason : " + e.getMessage(), e);
            e.printStackTrace();
        }

        return channelString;
    }

    /**
     * Copies the stream one byte at a time until read returns -1, then decodes the bytes with the
     * platform default charset. Closing the stream is left to the caller.
     */
    private static String readStream(InputStream inputStream) throws IOException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int value = -1;

        while ((value = inputStream.read()) != -1) {

            outputStream.write(value);
        }

        return outputStream.toString();

    }

}
