/*
 * Adds and checks expiry stamps on cached strings and byte arrays. Writing puts a header in front
 * of the content: the separator followed by an absolute expiry time in milliseconds. Reading
 * removes the header and returns the content only while that time is still ahead of the clock.
 * Unstamped data passes through unchanged. The reader takes the stamp to have as many digits as
 * the current time, which matches what the writers produce as long as both times have the same
 * digit count.
 */
package com.zalsatro.cectracksdk.cectracer.disklurcache;

/**
 * 缓存时效管理
 */
class CacheValidManager {

    public static final String SEPARATOR = "##CacheTime:";


    public static String StringWithTimeInfo(int validTime, String content) {
        // validTime is in seconds. Zero or a negative value stores the content without a stamp, so
        // readers return it as is and it never expires.
        if (validTime <= 0) {
            return content;
        }
        // Multiplying by 1000L widens to long before the product is formed, so large second counts
        // do not overflow int. A validTime of 60 stamps the current time plus 60000.
        String timeInfo = (System.currentTimeMillis() + validTime * 1000L) + "";
        return SEPARATOR + timeInfo + content;
    }

    public static byte[] BytesWithTimeInfo(int validTime, byte[] content) {
        if (validTime <= 0) {
            return content;
        }
        String timeInfo = (System.currentTimeMillis() + validTime * 1000L) + "";
        // The separator and the digits are ASCII, so in an ASCII-compatible default charset the
        // header's byte length equals its character count. The byte-level parsing in hasTimeValid
        // and isDue depends on this.
        byte[] timeInfobytes = (SEPARATOR + timeInfo).getBytes();
        byte[] contentWithTime = new byte[timeInfobytes.length + content.length];
        // The layout is the header bytes followed by the original content, the same order
        // StringWithTimeInfo uses for strings.
        System.arraycopy(timeInfobytes, 0, contentWithTime, 0, timeInfobytes.length);
        System.arraycopy(content, 0, contentWithTime, timeInfobytes.length, content.length);

        return contentWithTime;
    }

    public static String isDue(String contentWithTime) {
        String content = "";
        long now = System.currentTimeMillis();
        // A string without the separator prefix is taken as unstamped and returned unchanged.
        if (contentWithTime.startsWith(SEPARATOR)) {
            // The stamp is read as the next N characters, where N is the digit count of the
            // current time. Everything after those characters is the content.
            String timeInfo = contentWithTime.substring(SEPARATOR.length(), SEPARATOR.length() + ("" + now).length());
            content = contentWithTime.substring(SEPARATOR.length() + ("" + now).length(), contentWithTime.length());
            try {
                long contentTime = Long.parseLong(timeInfo);
                // Content is returned only while the expiry is after now. An expired or unparsable
                // stamp gives "", which callers cannot tell apart from stored empty content.
                if (contentTime > now) {
                    return content;
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return contentWithTime;
        }
    }

    public static byte[] isDue(byte[] contentWithTime) {
        byte[] content;
        long now = System.currentTimeMillis();
        // Stamped arrays have their header removed. Expired or malformed ones give null, and
        // arrays without the prefix are returned unchanged.
        if (hasTimeValid(contentWithTime)) {
            try {
                // If the array is shorter than the header, from exceeds to here. copyOfRange then
                // throws, and the catch below turns that into null.
                content = copyOfRange(contentWithTime, SEPARATOR.length() + ("" + now).length(), contentWithTime.length);
                byte[] timeInfoBytes = copyOfRange(contentWithTime, SEPARATOR.length(), SEPARATOR.length() + ("" + now).length());
                String timeInfoStr = new String(timeInfoBytes);
                long contentTime = Long.parseLong(timeInfoStr);
                if (contentTime > now) {
                    return content;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return contentWithTime;
        }

    }

    private static boolean hasTimeValid(byte[] contentWithTime) {

        int validByteCount = 0;
        try {
            // The array must be strictly longer than the separator, and every leading byte must
            // equal the separator character at the same index. The char-to-byte comparison works
            // because the separator is ASCII.
            if (contentWithTime != null && contentWithTime.length > SEPARATOR.length()) {
                for (int index = 0; index < SEPARATOR.length(); index++) {
                    if (SEPARATOR.charAt(index) == contentWithTime[index]) {
                        validByteCount++;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (validByteCount == SEPARATOR.length()) {
            return true;
        }

        return false;
    }

    private static int indexOf(byte[] contentWithTime) {

        // Scans backwards for the separator's first character and checks the bytes after it. It
        // returns the start index of the last complete match found, or -1 when there is none.
        for (int start = contentWithTime.length - 1; start >= 0; start--) {
            if (contentWithTime[start] == SEPARATOR.charAt(0)) {
                int count = 0;
                for (int i = 1; i < SEPARATOR.length(); i++) {
                    if (start + i < contentWithTime.length - 1
                            && contentWithTime[start + i] == SEPARATOR
                            .charAt(i)) {
                        count++;
                    }

                    if (i == SEPARATOR.length() - 1
                            && count == SEPARATOR.length() - 1) {
                        return start;
                    }

                }
            }
        }

        return -1;
    }

    private static byte[] copyOfRange(byte[] original, int from, int to) {
        // Like Arrays.copyOfRange, this copies only what remains after from and leaves any excess
        // zero-filled. For a 10-byte array, from 8 and to 12 gives 4 bytes, of which the last two
        // are 0.
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] result = new byte[newLength];
        System.arraycopy(original, from, result, 0,
                Math.min(original.length - from, newLength));
        return result;
    }


}
