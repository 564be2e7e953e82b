/*
 * Wraps cached strings and byte arrays in an expiry header and unwraps them on read. Writers put
 * SEPARATOR and an absolute expiry time in milliseconds in front of the value. Readers look for
 * that header, parse the expiry using the digit count of the current time, and return the payload
 * only while that time is still in the future. Values without a header pass through unchanged both
 * ways, so a cache time of zero or less stores an entry that never expires.
 */
package com.draledor.xike.network.util.disklurcache;

class CacheValidManager {
    public static final String SEPARATOR = "##CacheTime:";

    // Prefixes the value with SEPARATOR followed by the expiry time in milliseconds.
    public static String StringWithTimeInfo(int cacheTime, String value) {
        if (cacheTime <= 0) {
            return value;
        }
        // The expiry is absolute. For example, 60 seconds with a current time of 1000000000000
        // gives 1000000060000. The 1000L keeps the product in long arithmetic.
        String timeStamp = System.currentTimeMillis() + cacheTime * 1000L + "";
        String timeStr = SEPARATOR + timeStamp;
        return timeStr + value;
    }

    public static byte[] BytesWithTimeInfo(int cacheTime, byte[] value) {
        if (cacheTime <= 0) {
            return value;
        }
        String timeStamp = System.currentTimeMillis() + cacheTime * 1000L + "";
        String timeStr = SEPARATOR + timeStamp;
        byte[] timeB = timeStr.getBytes();
        byte[] output = new byte[timeB.length + value.length];
        System.arraycopy(timeB, 0, output, 0, timeB.length);
        System.arraycopy(value, 0, output, timeB.length, value.length);
        return output;
    }

    /**
     * Returns the payload while it is unexpired, an empty string when it has expired or its time
     * cannot be parsed, and the input unchanged when it has no header.
     */
    public static String isDue(String input) {
        long current = System.currentTimeMillis();
        String timeStr = "";
        String value = "";
        if (input.startsWith(SEPARATOR)) {
            // The expiry is read as exactly as many digits as the current time has, so the header
            // and payload split correctly only while both have the same length.
            timeStr = input.substring(SEPARATOR.length(), (current + "").length() + SEPARATOR.length());
            value = input.substring((SEPARATOR.length() + (current + "").length()), input.length());
            try {
                if (Long.parseLong(timeStr) > current) {
                    return value;
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return input;
        }
    }

    /**
     * Works like the String form but returns null instead of an empty result when the entry has
     * expired or its time cannot be parsed.
     */
    public static byte[] isDue(byte[] input) {
        if (!hasTimeValid(input)) {
            return input;
        }

        try {
            long current = System.currentTimeMillis();
            byte[] value = copyOfRange(input, SEPARATOR.length() + (current + "").length(), input.length);
            byte[] timeByte = copyOfRange(input, SEPARATOR.length(), SEPARATOR.length() + (current + "").length());
            String timeStr = new String(timeByte);
            if (Long.parseLong(timeStr) > current) {
                return value;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null arrays, or arrays no longer than the separator, report false.
     */
    private static boolean hasTimeValid(byte[] input) {
        int j = 0;
        try {
            if (input != null && input.length > SEPARATOR.length()) {
                for (int i = 0; i < SEPARATOR.length(); i++) {
                    if (SEPARATOR.charAt(i) == input[i]) {
                        j++;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return j == SEPARATOR.length();
    }

    private static int indexOf(byte[] a) {

        int j = 0;
        for (int i = a.length - 1; i >= 0; i--) {
            if (a[i] == SEPARATOR.charAt(0)) {
                for (int k = 1; k < SEPARATOR.length(); k++) {
                    if (i + k < a.length - 1 && a[i + k] == SEPARATOR.charAt(k)) {
                        j++;
                    }
                    if (k == SEPARATOR.length() - 1 && j == SEPARATOR.length() - 1) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * When to lies beyond the end of original, the copy ends in zero bytes.
     */
    private static byte[] copyOfRange(byte[] original, int from, int to) {
        int newLength = to - from;
        if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0,
                Math.min(original.length - from, newLength));
        return copy;
    }

}
