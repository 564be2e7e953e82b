package com.draledor.xike.payplug.bean;

/**
 * Response of /pay-center/lianlian/getRandom4App: the keys the PassGuard keyboard encrypts the
 * wallet password with.
 */
public class RandomBean {

    public static class ResultsBean {

        /**
         * PassGuard licence for this app.
         */
        private String license;
        /**
         * Id of the random factor; sent back with the ciphertext.
         */
        private String random_key;
        /**
         * The random factor itself, used as the keyboard's cipher key.
         */
        private String random_value;
        private String rsa_public_content;
        private String token;

        public String getLicense() {
            return license;
        }

        public String getRandom_key() {
            return random_key;
        }

        public String getRandom_value() {
            return random_value;
        }

        public String getRsa_public_content() {
            return rsa_public_content;
        }

        public String getToken() {
            return token;
        }
    }
}
