// A replacement of ua.naiksoftware.stomp.dto.StompMessage, written from the app's callers: one STOMP 1.2
// frame (command, headers, body), turned into text and parsed back, with the 1.2 header escapes.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {
    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers == null ? new ArrayList<>() : headers;
        this.payload = payload == null ? "" : payload;
    }

    public String getStompCommand() {
        return command;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        for (StompHeader h : headers) {
            if (h.getKey().equals(key)) return h.getValue(); // the first occurrence wins
        }
        return null;
    }

    public String compile() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader h : headers) {
            sb.append(escape(h.getKey())).append(':').append(escape(h.getValue())).append('\n');
        }
        return sb.append('\n').append(payload).append('\u0000').toString();
    }

    /** Parses one frame; null for a heart-beat (end-of-line only). */
    public static StompMessage from(String frame) {
        int end = frame.indexOf('\u0000');
        if (end >= 0) frame = frame.substring(0, end);
        frame = frame.replaceFirst("^[\r\n]+", "");
        if (frame.isEmpty()) return null;
        int split = frame.indexOf("\n\n");
        int crSplit = frame.indexOf("\r\n\r\n");
        String head;
        String body;
        if (crSplit >= 0 && (split < 0 || crSplit < split)) {
            head = frame.substring(0, crSplit);
            body = frame.substring(crSplit + 4);
        } else if (split >= 0) {
            head = frame.substring(0, split);
            body = frame.substring(split + 2);
        } else {
            head = frame;
            body = "";
        }
        String[] lines = head.split("\r?\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1))));
            }
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
