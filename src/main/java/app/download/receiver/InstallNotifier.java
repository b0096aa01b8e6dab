package app.download.receiver;

final class InstallNotifier
{
	static InstallNotifier instance;
}
