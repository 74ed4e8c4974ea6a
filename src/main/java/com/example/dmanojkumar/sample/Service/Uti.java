/*
 * Holds one static int, starting at 1, visible across its package.
 */
package com.example.dmanojkumar.sample.Service;

public class Uti {
    static int notificationId = 1;
}
