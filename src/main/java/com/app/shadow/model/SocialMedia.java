// Model: a social media link of a profile (EditProfileBaseActivity builds `new SocialMedia().new Media()`).
package com.app.shadow.model;

public class SocialMedia {
    /**
     * Media is a non-static inner class, so each instance needs an enclosing SocialMedia.
     * SocialMediaDialog matches links by getId.
     */
    public class Media {
        private String id;
        private String name;
        private String url;
        /**
         * This field has a setter but no getter.
         */
        private boolean mediaSelected;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public void setMediaSelected(boolean mediaSelected) { this.mediaSelected = mediaSelected; }
    }
}
