/*
 * States of a download record; DownloadCenter sets Waiting, Downloading, Complete and Error.
 */
package app.download.model;

public enum DownloadState
{
  Error, Waiting, Downloading, Pause, Complete
}
