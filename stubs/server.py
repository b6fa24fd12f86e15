#!/usr/bin/env python3
# Stand-in for the app's two servers (HOST and STRATEGY_HOST), which can't be had here.
# python3 stubs/server.py PORT [DATA]: filters and pages DATA (stubs/data.json), 5 a page, for the paths the app
# asks, and serves the placeholder images (/img/RRGGBB.png) and article pages that the data's URLs point at.
import json, os, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT = int(sys.argv[1])
PATH = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')
with open(PATH, encoding='utf-8') as f:
    DATA = json.loads(f.read().replace('{host}', 'http://127.0.0.1:%d' % PORT))


def png(rgb):
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    rows = b''.join(b'\0' + rgb * 64 for _ in range(64))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


def page(items, q, ok):
    n = int(q.get('currentPage', '1'))
    return {'status': ok, 'currentPage': n, 'totalPage': max(1, (len(items) + 4) // 5), 'data': items[(n - 1) * 5:n * 5]}


def comment(c):
    ref = next((r for r in DATA['comments'] if r['video_id'] == c['video_id'] and r['seq'] == c.get('ref_seq')), None)
    return dict(c, user=user(c['user_id']), ref=ref and {'nick': user(ref['user_id'])['nick'], 'text': ref['text'],
                                                          'state': ref['state']})


def user(uid):
    return next((u for u in DATA['users'] if u['user_id'] == uid), None)


def reply(path, q):
    num = lambda k: int(q.get(k, '0'))
    if path == '/interface/listTags.php':
        return page([t for t in DATA['tags'] if num('id') in (0, t['cat_id'])], q, 0)
    if path == '/interface/listArticles.php':
        return page([a for a in DATA['articles'] if a['tag_id'] == num('tagId')], q, 0)
    if path == '/interface/searchArticles.php':
        return page([a for a in DATA['articles'] if q.get('key', '') in a['title']], q, 0)
    if path == '/interface/msgCounts.php':
        return {'status': 1, 'data': {'all': DATA['unread']}}
    if path == '/interface/videoHome.php':
        return {'status': 1, 'data': [dict(c, videos=[v for v in DATA['videos'] if v['cate_id'] == c['cate_id']][:3])
                                      for c in DATA['categories']]}
    if path == '/interface/videoList.php':
        return page([v for v in DATA['videos'] if v['cate_id'] == num('cateId')], q, 1)
    if path == '/interface/videoComments.php':
        return page([comment(c) for c in DATA['comments'] if c['video_id'] == num('videoId')], q, 1)
    if path == '/interface/userInfo.php':
        found = user(num('userId'))
        return {'status': 1, 'data': found} if found else {'status': 0, 'code': 404, 'msg': '用户不存在'}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        article = next((a for a in DATA['articles'] if urlparse(a['url']).path == url.path), None)
        if url.path.startswith('/img/'):
            self.send(200, 'image/png', png(bytes.fromhex(url.path[5:11])))
        elif article:
            html = '<html><body><h1>%s</h1><p>%s</p></body></html>' % (article['title'], article['text'])
            self.send(200, 'text/html; charset=utf-8', html.encode())
        else:
            body = reply(url.path, q)
            self.send(404 if body is None else 200, 'application/json; charset=utf-8',
                      json.dumps(body, ensure_ascii=False).encode())

    def send(self, code, kind, body):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
