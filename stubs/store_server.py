"""Stand-in for the store and update servers: serves a folder's files; for a proxied request
(GET http://store.example/api/apps) the URL's path names the file. Usage: store_server.py FOLDER PORT"""
import functools, http.server, sys, urllib.parse


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        return super().translate_path(urllib.parse.urlsplit(path).path)


handler = functools.partial(Handler, directory=sys.argv[1])
http.server.ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), handler).serve_forever()
