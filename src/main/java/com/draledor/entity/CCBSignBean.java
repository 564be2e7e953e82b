package com.draledor.entity;

/**
 * Answer of /pay-center/agent/checkSign: a successful answer means the user has signed the CCB
 * agreement; callers only look at success or failure.
 */
public class CCBSignBean {
}
