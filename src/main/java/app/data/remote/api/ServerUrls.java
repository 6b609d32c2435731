package app.data.remote.api;

/**
 * Server addresses tried in turn when the server lookup gets no answer from the current one.
 */
public class ServerUrls {

    public static String[] urls = {
            "http://www.fleet-portal.example/",
            "http://fleet-portal.example/",
            "http://backup.fleet-portal.example/"
    };
}
