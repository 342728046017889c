"""Stand-in for the search API: python3 search_server.py ARTICLES.json PORT serves it on 127.0.0.1."""
import json, re, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

def words(text):
    return re.findall(r"\w+", text.lower())


articles = [(a, words(a["text"])) for a in json.load(open(sys.argv[1]))]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = words(parse_qs(url.query).get("q", [""])[0])
        hits = [(-sum(map(text.count, query)), a["id"]) for a, text in articles
                if query and url.path.endswith(f"/projects/{a['project']}/search") and set(query) <= set(text)]
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"items": [i for _, i in sorted(hits)]}).encode())


HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
