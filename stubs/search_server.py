"""Stand-in for the search API: python3 search_server.py ARTICLES.json PORT serves it on 127.0.0.1."""
import json, re, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse


def words(text):
    return re.findall(r"\w+", text.lower())


articles = {id: words(text) for id, text in json.load(open(sys.argv[1])).items()}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        query = words(parse_qs(urlparse(self.path).query).get("q", [""])[0])
        hits = sorted((-sum(map(text.count, query)), id) for id, text in articles.items() if query and set(query) <= set(text))
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"items": [id for _, id in hits]}).encode())


HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
