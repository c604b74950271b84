package com.welnodor.indianrailinfo;

/**
 * Placeholder held by LaunchActivity; the account details live in its static fields.
 */
class AccountHolder {
}
