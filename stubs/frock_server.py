#!/usr/bin/env python3
"""Stand-in for the catalog server behind frock.php, for running the app here.

GET /frock.php?rquest=getFrock answers catalog.json's designs as {"data": [{url, buyUrl, price}]},
each url pointing back at this server's images/ folder; any other request name answers 404.
Usage: python3 stubs/frock_server.py [port]  (default 8080, the app's base_url setting)
"""
import json
import os
import sys
from http.server import HTTPServer, SimpleHTTPRequestHandler
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=HERE, **kwargs)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/frock.php":
            if parse_qs(url.query).get("rquest") != ["getFrock"]:
                return self.send_error(404, "unknown request")
            with open(os.path.join(HERE, "catalog.json")) as f:
                designs = json.load(f)
            base = "http://%s/images/" % self.headers["Host"]
            body = json.dumps({"data": [{"url": base + d["image"], "buyUrl": d["buyUrl"],
                                         "price": d["price"]} for d in designs]}).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
        elif url.path.startswith("/images/"):
            super().do_GET()
        else:
            self.send_error(404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    HTTPServer(("localhost", port), Handler).serve_forever()
